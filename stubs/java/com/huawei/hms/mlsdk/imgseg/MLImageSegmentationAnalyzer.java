// Stand-in for Huawei HMS ML Kit's person segmentation analyzer (com.huawei.hms.mlsdk.imgseg), which no
// registry here serves. It has no model: it guesses the person from the photo itself, as the pixels that
// differ in colour from the photo's top and side borders, weighted by a soft central ellipse (where a
// portrait puts its person), keeps the largest such region with its holes filled, and feathers the edge.
// A photo where nothing stands out gets the ellipse alone. Only the members CutBackground calls.
// With the SKY_SEG setting (the sky editor) the foreground is the sky instead: the bright or blue pixels
// connected to the photo's top edge, their colour close to the top edge's own.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MLImageSegmentationAnalyzer {
    private static final int WORK_SIZE = 160;
    private static final int SEGMENTS = 24;

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /** Key 0 holds the segmentation of the frame's bitmap. */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        Bitmap src = frame.readBitmap();
        SparseArray<MLImageSegmentation> out = new SparseArray<>();
        out.put(0, new MLImageSegmentation(cutOut(src, setting.getAnalyzerType() == MLImageSegmentationSetting.SKY_SEG)));
        return out;
    }

    /**
     * The body is empty because the stub holds no model or other resource, whereas the HMS
     * analyzer's stop releases the detection resources it holds.
     */
    public void stop() {
    }

    /**
     * Where HMS runs a segmentation model, this works on a copy scaled so its longer side is at
     * most 160 pixels. A 4000×3000 photo gets scale 0.04 and becomes 160×120, and a smaller photo
     * is not enlarged, since the scale is capped at 1. A 0..1 mask is built on that copy, then
     * stretched back bilinearly to become each full-size pixel's alpha.
     */
    private static Bitmap cutOut(Bitmap src, boolean sky) {
        int w = src.getWidth();
        int h = src.getHeight();
        float scale = Math.min(1f, WORK_SIZE / (float) Math.max(w, h));
        int sw = Math.max(1, Math.round(w * scale));
        int sh = Math.max(1, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(src, sw, sh, true);
        int[] px = new int[sw * sh];
        small.getPixels(px, 0, sw, 0, 0, sw, sh);
        if (small != src) small.recycle();

        float[] mask = sky ? skyMask(px, sw, sh) : personMask(px, sw, sh);

        int[] full = new int[w * h];
        src.getPixels(full, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            float fy = Math.min(sh - 1f, Math.max(0f, (y + 0.5f) * sh / h - 0.5f));
            int y0 = (int) fy;
            int y1 = Math.min(sh - 1, y0 + 1);
            float ty = fy - y0;
            for (int x = 0; x < w; x++) {
                float fx = Math.min(sw - 1f, Math.max(0f, (x + 0.5f) * sw / w - 0.5f));
                int x0 = (int) fx;
                int x1 = Math.min(sw - 1, x0 + 1);
                float tx = fx - x0;
                float top = mask[y0 * sw + x0] * (1 - tx) + mask[y0 * sw + x1] * tx;
                float bottom = mask[y1 * sw + x0] * (1 - tx) + mask[y1 * sw + x1] * tx;
                int alpha = Math.round((top * (1 - ty) + bottom * ty) * 255f);
                int i = y * w + x;
                full[i] = alpha <= 0 ? 0 : (alpha << 24) | (full[i] & 0x00FFFFFF);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(full, 0, w, 0, 0, w, h);
        return out;
    }

    /** Per pixel 0..1: the sky, grown from the top row over bright or blue pixels of a like colour. */
    static float[] skyMask(int[] px, int w, int h) {
        boolean[] sky = new boolean[w * h];
        java.util.ArrayDeque<Integer> queue = new java.util.ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            if (skyLike(px[x])) {
                sky[x] = true;
                queue.add(x);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n < 0 || sky[n] || !skyLike(px[n]) || distance(px[n], px[i]) > 40f) continue;
                sky[n] = true;
                queue.add(n);
            }
        }
        float[] mask = new float[w * h];
        for (int i = 0; i < mask.length; i++) mask[i] = sky[i] ? 1f : 0f;
        return boxBlur(mask, w, h, 1);
    }

    private static boolean skyLike(int c) {
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        boolean blue = b >= r && b >= g - 10 && b > 90;
        boolean brightGrey = max > 170 && max - min < 50;
        return blue || brightGrey;
    }

    private static float distance(int c1, int c2) {
        float dr = ((c1 >> 16) & 0xFF) - ((c2 >> 16) & 0xFF);
        float dg = ((c1 >> 8) & 0xFF) - ((c2 >> 8) & 0xFF);
        float db = (c1 & 0xFF) - (c2 & 0xFF);
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** Per pixel 0..1: how surely it belongs to the person. */
    static float[] personMask(int[] px, int w, int h) {
        int band = Math.max(1, Math.round(Math.min(w, h) * 0.04f));
        List<int[]> palette = borderPalette(px, w, h, band);

        float[] dist = new float[w * h];
        for (int i = 0; i < px.length; i++) dist[i] = nearest(px[i], palette);

        // The noise of the background itself: how far border pixels lie from their own palette.
        List<Float> borderDist = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y < band || x < band || x >= w - band) borderDist.add(dist[y * w + x]);
            }
        }
        float[] sorted = new float[borderDist.size()];
        for (int i = 0; i < sorted.length; i++) sorted[i] = borderDist.get(i);
        Arrays.sort(sorted);
        // This takes the 90th percentile of border distances, one place lower so a list of 10
        // picks index 8. Since t never drops below 30, even a flat backdrop needs a clear colour
        // step to count as the person.
        float noise = sorted.length == 0 ? 0 : sorted[(int) (sorted.length * 0.9f) - (sorted.length > 1 ? 1 : 0)];
        float t = Math.max(30f, noise);

        boolean[] fg = new boolean[w * h];
        boolean[] ellipse = new boolean[w * h];
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                float prior = centralPrior(x, y, w, h);
                float colour = smoothstep(t * 0.6f, t * 1.6f, dist[i]);
                fg[i] = prior * (0.2f + 0.8f * colour) > 0.5f;
                ellipse[i] = prior > 0.5f;
                if (fg[i]) count++;
            }
        }
        // When fewer than 3% of pixels pass (under 576 of a 160×120 mask), the plain central
        // ellipse stands in for the person.
        if (count < px.length * 0.03f) {
            fg = ellipse;
        } else {
            fg = largestRegion(fg, w, h);
        }
        fillHoles(fg, w, h);

        float[] mask = new float[w * h];
        for (int i = 0; i < mask.length; i++) mask[i] = fg[i] ? 1f : 0f;
        return boxBlur(mask, w, h, 1);
    }

    /** Mean colours of short runs along the top, left and right borders (the bottom often cuts the person). */
    private static List<int[]> borderPalette(int[] px, int w, int h, int band) {
        List<int[]> palette = new ArrayList<>();
        int perimeter = w + 2 * h;
        int step = Math.max(1, perimeter / SEGMENTS);
        for (int start = 0; start < perimeter; start += step) {
            long r = 0, g = 0, b = 0, n = 0;
            for (int k = start; k < Math.min(perimeter, start + step); k++) {
                for (int d = 0; d < band; d++) {
                    int x, y;
                    if (k < h) { x = d; y = h - 1 - k; }
                    else if (k < h + w) { x = k - h; y = d; }
                    else { x = w - 1 - d; y = k - h - w; }
                    if (x < 0 || y < 0 || x >= w || y >= h) continue;
                    int c = px[y * w + x];
                    r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
            }
            if (n > 0) palette.add(new int[]{(int) (r / n), (int) (g / n), (int) (b / n)});
        }
        return palette;
    }

    private static float nearest(int c, List<int[]> palette) {
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        float best = Float.MAX_VALUE;
        for (int[] p : palette) {
            float dr = r - p[0], dg = g - p[1], db = b - p[2];
            best = Math.min(best, dr * dr + dg * dg + db * db);
        }
        return (float) Math.sqrt(best);
    }

    /** 1 inside a soft ellipse a little below the centre, falling to 0 outside it. */
    private static float centralPrior(int x, int y, int w, int h) {
        float nx = ((x + 0.5f) / w - 0.5f) / 0.42f;
        float ny = ((y + 0.5f) / h - 0.58f) / 0.5f;
        return 1f - smoothstep(0.6f, 1.3f, nx * nx + ny * ny);
    }

    private static float smoothstep(float a, float b, float v) {
        float t = Math.max(0f, Math.min(1f, (v - a) / (b - a)));
        return t * t * (3 - 2 * t);
    }

    private static boolean[] largestRegion(boolean[] fg, int w, int h) {
        int[] label = new int[w * h];
        int[] queue = new int[w * h];
        int bestLabel = 0, bestSize = 0, next = 0;
        for (int i = 0; i < fg.length; i++) {
            if (!fg[i] || label[i] != 0) continue;
            next++;
            int size = 0, head = 0, tail = 0;
            queue[tail++] = i;
            label[i] = next;
            while (head < tail) {
                int p = queue[head++];
                size++;
                int x = p % w, y = p / w;
                if (x > 0 && fg[p - 1] && label[p - 1] == 0) { label[p - 1] = next; queue[tail++] = p - 1; }
                if (x < w - 1 && fg[p + 1] && label[p + 1] == 0) { label[p + 1] = next; queue[tail++] = p + 1; }
                if (y > 0 && fg[p - w] && label[p - w] == 0) { label[p - w] = next; queue[tail++] = p - w; }
                if (y < h - 1 && fg[p + w] && label[p + w] == 0) { label[p + w] = next; queue[tail++] = p + w; }
            }
            if (size > bestSize) { bestSize = size; bestLabel = next; }
        }
        boolean[] out = new boolean[w * h];
        for (int i = 0; i < out.length; i++) out[i] = label[i] == bestLabel && bestLabel != 0;
        return out;
    }

    /** Background that the border cannot reach is enclosed by the person: it becomes part of it. */
    private static void fillHoles(boolean[] fg, int w, int h) {
        boolean[] outside = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        for (int i = 0; i < fg.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && !fg[i]) { outside[i] = true; queue[tail++] = i; }
        }
        while (head < tail) {
            int p = queue[head++];
            int x = p % w, y = p / w;
            int[] nb = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
            for (int q : nb) {
                if (q >= 0 && !fg[q] && !outside[q]) { outside[q] = true; queue[tail++] = q; }
            }
        }
        for (int i = 0; i < fg.length; i++) if (!outside[i]) fg[i] = true;
    }

    private static float[] boxBlur(float[] m, int w, int h, int r) {
        float[] out = new float[m.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0; int n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        sum += m[yy * w + xx]; n++;
                    }
                }
                out[y * w + x] = sum / n;
            }
        }
        return out;
    }
}
