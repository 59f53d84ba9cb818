/*
 * Works on a bitmap's alpha channel in three ways: locating its lowest non-opaque pixel, softening
 * the rim of its opaque area, and measuring how much of it is visible. find scans each column
 * upward for the first pixel below full alpha and keeps the lowest one found. feather copies the
 * bitmap and gathers every non-transparent pixel that touches a fully transparent neighbour into
 * listPoint. It then hands them to alpha, which clears each edge pixel and ramps opacity back up
 * over a few pixels in the four straight directions. isBitmapTransparent samples every second
 * pixel in each direction and counts the visible ones.
 */
package g3.module.dripphoto.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public class FindHorizonDrip {
    /**
     * Edge points are found again on each feather call, for that call's bitmap.
     */
    ArrayList<Point> listPoint = new ArrayList<Point>();

    public FindHorizonDrip() {

    }

    /**
     * Returns (-1,-1) when every pixel is fully opaque. Only a strictly larger row replaces the
     * point, so ties go to the leftmost column. For example, if columns 0 and 2 both have a
     * non-opaque bottom pixel in a 4-row bitmap, the result is (0,3).
     */
    public Point find(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // alphaArr is indexed [x][y] while pixels is row-major, so pixel (x,y) is read from
        // y*width+x.
        int[][] alphaArr = new int[width][height];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int px = pixels[(i * width) + j];
                int alpha = Color.alpha(px);
                alphaArr[j][i] = alpha;
            }
        }
        Point point = new Point(-1, -1);
        for (int i = 0; i < width; i++) {
            for (int j = height - 1; j >= 0; j--) {
                if (alphaArr[i][j] >= 255) {
                    continue;
                } else {
                    if (j > point.y) {
                        point = new Point(i, j);
                    }
                    break;
                }
            }
        }
        return point;
    }

    /**
     * Works on a mutable copy, so the caller's bitmap is left as it was; distanceAlpha sets how
     * far the fade reaches inward from each edge pixel.
     */
    public Bitmap feather(Bitmap bitmap, int distanceAlpha) {
        //copy bitmap
        Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
        // truyen vaof width
        int width = bitmapCopy.getWidth();
        //truyen vaof height
        int height = bitmapCopy.getHeight();
        int[] pixels = new int[width * height];
        bitmapCopy.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] alphaArr = new int[width][height];
        //tạo mảng giá trị boolean
        boolean[][] trans = new boolean[width][height];
        // trans starts all false; alpha marks each pixel it has faded so that a later edge point's
        // ramp cannot make that pixel more opaque again.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int px = pixels[(i * width) + j];
                int alpha = Color.alpha(px);
                alphaArr[j][i] = alpha;
                trans[j][i] = false;
            }
        }
        listPoint.clear();
        if (listPoint.size() == 0) {
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    // A pixel with nonzero alpha is an edge point when any of its eight neighbours
                    // has alpha exactly 0. Each continue stops at the first match, so the pixel is
                    // added once. Neighbours outside the image are skipped, so the image border
                    // alone does not make an edge.
                    if (alphaArr[i][j] != 0) {
                        if (i - 1 >= 0 && j - 1 >= 0 && alphaArr[i - 1][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i >= 0 && j - 1 >= 0 && alphaArr[i][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i + 1 < width && j - 1 >= 0 && alphaArr[i + 1][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i - 1 >= 0 && j >= 0 && alphaArr[i - 1][j] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i + 1 < width && j >= 0 && alphaArr[i + 1][j] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i - 1 >= 0 && j + 1 < height && alphaArr[i - 1][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i >= 0 && j + 1 < height && alphaArr[i][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                        if (i + 1 < width && j + 1 < height && alphaArr[i + 1][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                            continue;
                        }
                    }
                }
            }
        }
        pixels = alpha(listPoint, distanceAlpha, pixels, width, height, trans);
        bitmapCopy.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmapCopy;
    }

    public int[] alpha(ArrayList<Point> listPoint, int distanceAlpha, int[] pixels, int w, int h, boolean[][] trans) {
        //Tại vị trí điểm mà ta tìm thấy ở trên đổi nó thành giá trị tối thiểu.
        if (distanceAlpha == 0) {
            // Zero is raised to 1 so 255/distanceAlpha cannot divide by zero; with 1, every ramp
            // loop runs no steps and only the edge pixels are cleared.
            distanceAlpha = 1;
        }
        for (Point p : listPoint) {
            // The whole int becomes 0, so the edge pixel turns fully transparent and its colour is
            // dropped too.
            pixels[p.y * w + p.x] = 0;
            //Khoảng cách alpha
            //thời gian để có giá trị, điểm ảnh mà có độ mờ cao nhất chia cho khoảng cách => bước nhảy.
            int picDis = 255 / distanceAlpha;
            //khoi tao alpha
            int alpha;
            //Tạo vòng lặp x với khoảng cách alpha nhỏ hơn chiều rộng bitmap -1.
            int index2 = p.y * w;
            // Example: distanceAlpha 4 gives picDis 63, so the three pixels after the edge get
            // alpha 63, 126 and 189. Untouched pixels take these values even if their own alpha
            // differed, and a distance above 255 makes every step 0.
            alpha = picDis;
            // Rightward run along the row. It ends at the image border, after distanceAlpha-1
            // pixels, or at the first pixel with alpha below 2, so the fade stops where the
            // transparent area begins.
            for (int caseDis2 = p.x + 1; caseDis2 < p.x + distanceAlpha && caseDis2 <= w - 1; caseDis2++) {
                int index2F = index2 + caseDis2;
                int alphaF = Color.alpha(pixels[index2F]);
                int redF = Color.red(pixels[index2F]);
                int greenF = Color.green(pixels[index2F]);
                int blueF = Color.blue(pixels[index2F]);
                if (alphaF < 2) {
                    break;
                } else {
                    // A pixel already faded from an earlier edge point keeps the lower of the two
                    // values, and the rest of this run keeps climbing from that lower value.
                    if (trans[caseDis2][p.y]) {
                        if (alpha > alphaF) {
                            alpha = alphaF;
                        }
                    }
                    trans[caseDis2][p.y] = true;
                    pixels[index2F] = Color.argb(alpha, redF, greenF, blueF);
                    alpha += picDis;
                }
            }
            //khoi tao alpha
            alpha = picDis;
            // Same ramp upward in the column, restarting at picDis.
            for (int caseDis = p.y - 1; caseDis > p.y - distanceAlpha && caseDis >= 0; caseDis--) {
                int indexCheck2 = caseDis * w + p.x;
                int alpha2 = Color.alpha(pixels[indexCheck2]);
                int red2 = Color.red(pixels[indexCheck2]);
                int green2 = Color.green(pixels[indexCheck2]);
                int blue2 = Color.blue(pixels[indexCheck2]);
                if (alpha2 < 2) {
                    break;
                } else {
                    if (trans[p.x][caseDis]) {
                        if (alpha > alpha2) {
                            alpha = alpha2;
                        }
                    }
                    trans[p.x][caseDis] = true;
                    pixels[indexCheck2] = Color.argb(alpha, red2, green2, blue2);
                    alpha += picDis;
                }
            }
            //khoi tao alpha
            alpha = picDis;
            // Same ramp downward in the column.
            for (int caseDis3 = p.y + 1; caseDis3 < p.y + distanceAlpha && caseDis3 <= h - 1; caseDis3++) {
                int index22 = caseDis3 * w + p.x;
                int alphaF = Color.alpha(pixels[index22]);
                int redF = Color.red(pixels[index22]);
                int greenF = Color.green(pixels[index22]);
                int blueF = Color.blue(pixels[index22]);

                if (alphaF < 2) {
                    break;
                } else {
                    if (trans[p.x][caseDis3]) {
                        if (alpha > alphaF) {
                            alpha = alphaF;
                        }
                    }
                    trans[p.x][caseDis3] = true;
                    pixels[index22] = Color.argb(alpha, redF, greenF, blueF);
                    alpha += picDis;
                }
            }
            index2 = p.y * w;
            alpha = picDis;
            // Leftward run along the row, mirroring the rightward one.
            for (int caseDis2 = p.x - 1; caseDis2 > p.x - distanceAlpha && caseDis2 >= 0; caseDis2--) {
                int index2F = index2 + caseDis2;
                int alphaF = Color.alpha(pixels[index2F]);
                int redF = Color.red(pixels[index2F]);
                int greenF = Color.green(pixels[index2F]);
                int blueF = Color.blue(pixels[index2F]);
                if (alphaF < 2) {
                    break;
                } else {
                    if (trans[caseDis2][p.y]) {
                        if (alpha > alphaF) {
                            alpha = alphaF;
                        }
                    }
                    trans[caseDis2][p.y] = true;
                    pixels[index2F] = Color.argb(alpha, redF, greenF, blueF);
                    alpha += picDis;
                }
            }

        }
        return pixels;
    }

    /**
     * Returns true once the count of sampled pixels with alpha above 0 reaches percentNeedCheck
     * percent of all samples, and false if the scan ends first. Example: a 100x100 bitmap gives
     * 2500 samples, so with percentNeedCheck 10 the 250th visible sample returns true.
     */
    public boolean isBitmapTransparent(Bitmap bm, int percentNeedCheck) {

        int w = bm.getWidth();
        int h = bm.getHeight();
        int pixelSize = w * h;
        // The share is measured against the number of sampled pixels, one per 2x2 block.
        int percentCheck = ((w + 1) / 2) * ((h + 1) / 2);
        int[] pixels = new int[pixelSize];
        bm.getPixels(pixels, 0, w, 0, 0, w, h);
        int percentTmp = 0;
        // sample every second pixel in both directions
        for (int j = 0; j < h; j += 2) {
            for (int i = 0; i < w; i += 2) {
                int px = pixels[(j * w) + i];
                int alpha = Color.alpha(px);
                if (alpha > 0) {
                    percentTmp += 1;
                    // Integer division rounds the share down, so 249 of 2500 samples gives 9 and
                    // does not meet 10.
                    if (((percentTmp * 100) / percentCheck) >= percentNeedCheck) {
                        Log.d("percentTmp", "TRUE");
                        return true;
                    }
                }
            }
        }

        Log.d("percentTmp", "FALSE");
        return false;
    }
}
