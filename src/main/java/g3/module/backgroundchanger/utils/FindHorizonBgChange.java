/*
 * Softens the border of a bitmap's opaque region and measures how much of a bitmap is visible.
 * feather makes a mutable copy and reads its pixels once. It collects into the shared listPoint
 * every non-transparent pixel that has a fully transparent pixel among its eight neighbours. It
 * then hands the pixel array to alpha, which clears each of those edge pixels and fades short runs
 * of pixels beside them before the array is written back. The mCounted grid built in feather is
 * passed through so alpha can tell which pixels an earlier edge point already faded.
 * isBitmapTransparent stands alone: it samples a grid of pixels and stops as soon as enough are
 * visible.
 */
package g3.module.backgroundchanger.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public class FindHorizonBgChange {
    /**
     * Edge points are found again on each feather call, for that call's bitmap.
     */
    ArrayList<Point> listPoint = new ArrayList<Point>();

    public Bitmap feather(Bitmap mBg, int distanceAlpha) {
        // All edits go into this copy and are written back at the end, so the caller's bitmap is
        // not changed here.
        Bitmap mBgCopy = mBg.copy(mBg.getConfig(), true);

        int width = mBgCopy.getWidth();
        int height = mBgCopy.getHeight();

        int[] pixels = new int[width * height];
        mBgCopy.getPixels(pixels, 0, width, 0, 0, width, height);
        //Lưu sẵn dữ liệu mảng alpha cho nhanh , và counted
        int[][] mAlpha = new int[width][height];
        boolean[][] mCounted = new boolean[width][height];
        int alpha;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                alpha = Color.alpha(pixels[y * width + x]);
                mAlpha[x][y] = alpha;
                mCounted[x][y] = false;
            }
        }
        listPoint.clear();
        if (listPoint.size() == 0) {
            // Edge points: non-transparent pixels with at least one fully transparent neighbour
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // mAlpha keeps the original alphas, so detection does not see alpha's changes.
                    // The else-if chain adds a pixel once even if several neighbours are
                    // transparent. Neighbours outside the image are skipped, so a border pixel is
                    // not an edge for that alone.
                    if (mAlpha[x][y] != 0) {
                        if (x - 1 >= 0 && y - 1 >= 0 && mAlpha[x - 1][y - 1] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (y - 1 >= 0 && mAlpha[x][y - 1] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (x + 1 < width && y - 1 >= 0 && mAlpha[x + 1][y - 1] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (x - 1 >= 0 && mAlpha[x - 1][y] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (x + 1 < width && mAlpha[x + 1][y] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (x - 1 >= 0 && y + 1 < height && mAlpha[x - 1][y + 1] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (y + 1 < height && mAlpha[x][y + 1] == 0) {
                            listPoint.add(new Point(x, y));
                        } else if (x + 1 < width && y + 1 < height && mAlpha[x + 1][y + 1] == 0) {
                            listPoint.add(new Point(x, y));
                        }
                    }
                }
            }
        }


        pixels = alpha(listPoint, distanceAlpha, pixels, width, height, mCounted);

        mBgCopy.setPixels(pixels, 0, width, 0, 0, width, height);
        return mBgCopy;
    }

    public int[] alpha(ArrayList<Point> listPoint, int distanceAlpha, int[] pixels, int width, int height, boolean[][] mCounted) {
        // Raising 0 to 1 keeps 255 / distanceAlpha from dividing by zero. With 1 the four runs
        // take no steps, so only the edge pixels are cleared.
        if (distanceAlpha == 0) {
            distanceAlpha = 1;
        }
        for (Point point : listPoint) {
            int index;
            // All four channels become zero. Because this alpha is now below 2, runs from later
            // edge points also stop here.
            pixels[point.y * width + point.x] = 0;
            int oldAlpha;
            int red;
            int green;
            int blue;
            // Alpha ramps up with distance from the edge; already visited pixels keep the lower value
            int newAlpha = 255 / distanceAlpha;
            for (int x = point.x + 1; x < point.x + distanceAlpha; x++) {

                if (x > width - 1) {
                    break;
                }
                index = point.y * width + x;
                oldAlpha = Color.alpha(pixels[index]);
                red = Color.red(pixels[index]);
                green = Color.green(pixels[index]);
                blue = Color.blue(pixels[index]);

                // Checked before writing, so a run never crosses transparent areas or edge pixels
                // that were already cleared.
                if (oldAlpha < 2) {
                    break;
                }
                // The ramp then continues from the lowered value. With step 63, if the second
                // pixel already holds 80 it keeps 80, and the third gets 143 instead of 189.
                if (mCounted[x][point.y] && newAlpha > oldAlpha) {
                    newAlpha = oldAlpha;
                }
                mCounted[x][point.y] = true;
                pixels[index] = Color.argb(newAlpha, red, green, blue);
                newAlpha += 255 / distanceAlpha;
            }
            newAlpha = 255 / distanceAlpha;
            // The up, down and left runs follow the same rules. Each restarts the ramp at one
            // step, so clamping in one direction does not carry into the next.
            for (int y = point.y - 1; y > point.y - distanceAlpha; y--) {
                if (y < 0) {
                    break;
                }
                index = y * width + point.x;
                oldAlpha = Color.alpha(pixels[index]);
                red = Color.red(pixels[index]);
                green = Color.green(pixels[index]);
                blue = Color.blue(pixels[index]);
                if (oldAlpha < 2) {
                    break;
                }
                if (mCounted[point.x][y] && newAlpha > oldAlpha) {
                    newAlpha = oldAlpha;
                }
                mCounted[point.x][y] = true;
                pixels[index] = Color.argb(newAlpha, red, green, blue);
                newAlpha += 255 / distanceAlpha;
            }
            newAlpha = 255 / distanceAlpha;
            for (int y = point.y + 1; y < point.y + distanceAlpha; y++) {
                if (y > height - 1) {
                    break;
                }
                index = y * width + point.x;
                oldAlpha = Color.alpha(pixels[index]);
                red = Color.red(pixels[index]);
                green = Color.green(pixels[index]);
                blue = Color.blue(pixels[index]);
                if (oldAlpha < 2) {
                    break;
                }
                if (mCounted[point.x][y] && newAlpha > oldAlpha) {
                    newAlpha = oldAlpha;
                }
                mCounted[point.x][y] = true;
                pixels[index] = Color.argb(newAlpha, red, green, blue);
                newAlpha += 255 / distanceAlpha;
            }
            newAlpha = 255 / distanceAlpha;
            for (int x = point.x - 1; x > point.x - distanceAlpha; x--) {
                if (x < 0) {
                    break;
                }
                index = point.y * width + x;
                oldAlpha = Color.alpha(pixels[index]);
                red = Color.red(pixels[index]);
                green = Color.green(pixels[index]);
                blue = Color.blue(pixels[index]);
                if (oldAlpha < 2) {
                    break;
                }
                if (mCounted[x][point.y] && newAlpha > oldAlpha) {
                    newAlpha = oldAlpha;
                }
                mCounted[x][point.y] = true;
                pixels[index] = Color.argb(newAlpha, red, green, blue);
                newAlpha += 255 / distanceAlpha;
            }
        }
        return pixels;
    }

    /**
     * Returns true as soon as the visible sampled pixels reach percentNeedCheck percent of the
     * sampled pixels.
     */
    public boolean isBitmapTransparent(Bitmap mBg, int percentNeedCheck) {
        int widthMain = mBg.getWidth();
        int heightMain = mBg.getHeight();
        int sizeByte = widthMain * heightMain;//dung luong bitmap
        // Every second pixel of every second row is sampled, and the share is measured against
        // the number of sampled pixels, one per 2x2 block.
        int countTransparent = ((widthMain + 1) / 2) * ((heightMain + 1) / 2);

        int[] pixels = new int[sizeByte];
        mBg.getPixels(pixels, 0, widthMain, 0, 0, widthMain, heightMain);
        int count = 0;

        // A bitmap with zero width or height skips the loops and returns false, so a
        // countTransparent of 0 is never divided by.
        for (int y = 0; y < heightMain; y = y + 2) {
            for (int x = 0; x < widthMain; x = x + 2) {

                // Any alpha above 0 counts as visible, including nearly transparent pixels.
                boolean alpha = Color.alpha(pixels[y * widthMain + x]) > 0;

                if (alpha == true) {
                    count++;
                    // Integer division truncates. A 5x3 bitmap samples 6 pixels (x 0, 2, 4 on rows
                    // 0 and 2), so one visible pixel gives 16 and three give 50.
                    int percentTmp = count * 100 / countTransparent;
                    if (percentTmp >= percentNeedCheck) {
                        Log.d("percentTmp", "TRUE");

                        return true;
                    }
                }

            }
        }
        // Reached only if the visible share never reaches percentNeedCheck. Even a
        // percentNeedCheck of 0 or less ends here when no sampled pixel is visible.
        Log.d("percentTmp", "FALSE");

        return false;
    }

}
