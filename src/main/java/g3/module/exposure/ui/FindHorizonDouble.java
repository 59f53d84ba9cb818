package g3.module.exposure.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

/**
 * Class dùng để tìm đường biên của ảnh( Đường cắt đôi ảnh ) và feather đường biên đó
 */
class FindHorizonDouble {

    /**
     * Danh sách các toạ độ lưu điểm biên
     */
    ArrayList<Point> listPoint = new ArrayList<Point>();

    /**
     * Tìm đường biên của ảnh và nét( Đường cắt đôi ảnh ).
     *
     * @param sourceBitmap - Bitmap của 1 ảnh cắt
     * @return - Toạ độ của điểm đỉnh biên, (-1, -1) nếu không có
     */
    public Point find(Bitmap sourceBitmap) {
        // For each column, scans up from the bottom to the first pixel that is not fully opaque.
        // Returns the column whose such pixel is lowest, and the leftmost one on ties. Example:
        // bottom non-opaque rows 5, 9, 9 in columns 0, 1, 2 give (1, 9). A fully opaque bitmap
        // gives (-1, -1).
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] alp = new int[width][height];
        // Here x walks rows and y walks columns, and alp is indexed [column][row].
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int pixel = pixels[x * width + y];
                int alpha = Color.alpha(pixel);
                alp[y][x] = alpha;
            }
        }
        Point topPoint = new Point(-1, -1);
        for (int i = 0; i < width; i++) {
            for (int j = height - 1; j >= 0; j--) {
                if (alp[i][j] < 255) {
                    if (j > topPoint.y) {
                        topPoint = new Point(i, j);
                    }
                    break;
                }
            }
        }
        return topPoint;
    }

    /**
     * Hàm feather đường biên( Đường cắt đôi ảnh )
     *
     * @param sourceBitmap - Bitmap của 1 ảnh đã được cut
     * @param alpha        Khoảng cách của biên feather
     * @return - Bản sao của bitmap đã được feather
     */
    public Bitmap feather(Bitmap sourceBitmap, int alpha) {
        // Works on a mutable copy, so the source bitmap is not changed.
        Bitmap bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //Array để chứa giá trị color
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        //Array chứa giá trị alpha của từng điểm ảnh
        int[][] alp = new int[width][height];
        //Array boolean để kiểm tra điểm ảnh đã tô lên hay chưa
        // tránh tô nhiều lần tạo ra màu trống ở vòng ngoài
        boolean[][] colored = new boolean[width][height];

        //Lấy giá trị alpha của từng điểm ảnh
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = pixels[i * width + j];
                int al = Color.alpha(pixel);
                alp[j][i] = al;
                colored[j][i] = false;
            }
        }

        //Lấy biên ảnh lần 1
        listPoint.clear();
        if (listPoint.size() == 0) {
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    // A visible pixel is an edge point if any of its 8 neighbours inside the
                    // bitmap is fully transparent. Neighbours past the border do not count.
                    if (alp[i][j] != 0) {
                        if (i - 1 >= 0 && j - 1 >= 0 && alp[i - 1][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (j - 1 >= 0 && alp[i][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (i + 1 < width && j - 1 >= 0 && alp[i + 1][j - 1] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (i - 1 >= 0 && alp[i - 1][j] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (i + 1 < width && alp[i + 1][j] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (i - 1 >= 0 && j + 1 < height && alp[i - 1][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (j + 1 < height && alp[i][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                        } else if (i + 1 < width && j + 1 < height && alp[i + 1][j + 1] == 0) {
                            listPoint.add(new Point(i, j));
                        }
                    }
                }
            }

        }

        pixels = this.alpha(listPoint, alpha, pixels, width, height, colored);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Hàm tô feather toàn bộ ảnh hoặc toàn bộ đường biên tuỳ theo tham số truyền vào
     *
     * @param listPoint     - Điểm biên
     * @param distanceAlpha - Độ rộng của feather
     * @param pixels        - Màu của bitmap, được sửa trực tiếp
     * @param width         - Độ rộng Bitmap
     * @param height        - Chiều dài Bitmap
     * @param colored       - Đánh dấu các điểm ảnh đã được tô
     * @return - Mảng màu sau khi feather
     */
    public int[] alpha(ArrayList<Point> listPoint, int distanceAlpha, int[] pixels, int width, int height, boolean[][] colored) {

        //Ko cho rộng = 0
        if (distanceAlpha == 0) {
            // Keeps the division for step from dividing by zero.
            distanceAlpha = 1;
        }
        //Lặp qua các điểm biên lưu trữ đã cắt bitmap
        for (Point point : listPoint) {
            //Điểm biên trở nên trong suốt
            pixels[point.y * width + point.x] = 0;
            // Integer division. With distanceAlpha 4, step is 63, and pixels 1, 2 and 3 away get
            // alpha 63, 126 and 189. Pixel 4 is left untouched. Above 255, step is 0 and the whole
            // band becomes transparent.
            int step = 255 / distanceAlpha;
            //Sang phải
            int indexRight = point.y * width;
            // Each direction stops at the border or at the first pixel with alpha below 2. The
            // ramp therefore does not cross transparent areas or edge points already cleared.
            for (int i = point.x + 1, alphaTmp = step; i < point.x + distanceAlpha && i <= width - 1; i++, alphaTmp += step) {
                int firstLeft = indexRight + i;
                int pixelLeft = pixels[firstLeft];
                int alphaLeftOrigin = Color.alpha(pixelLeft);
                int redLeft = Color.red(pixelLeft);
                int greenLeft = Color.green(pixelLeft);
                int blueLeft = Color.blue(pixelLeft);
                if (alphaLeftOrigin < 2) {
                    break;
                }
                // Capping changes the loop variable itself, so later pixels on this ray continue
                // upward from the capped value. Pixels not yet colored take the ramp value even
                // when their own alpha was lower.
                if (colored[i][point.y] == true && alphaTmp > alphaLeftOrigin) {
                    alphaTmp = alphaLeftOrigin;
                }
                colored[i][point.y] = true;
                // Only alpha is replaced and RGB is kept.
                pixels[firstLeft] = Color.argb(alphaTmp, redLeft, greenLeft, blueLeft);
            }

            //Sang trên
            for (int i = point.y - 1, alphaTmp = step; i > (point.y - distanceAlpha) && i >= 0; i--, alphaTmp += step) {
                int firstLeft = (i) * width + point.x;
                int pixelLeft = pixels[firstLeft];
                int alphaLeftOrigin = Color.alpha(pixelLeft);
                int redLeft = Color.red(pixelLeft);
                int greenLeft = Color.green(pixelLeft);
                int blueLeft = Color.blue(pixelLeft);
                if (alphaLeftOrigin < 2) {
                    break;
                }
                if (colored[point.x][i] == true && alphaTmp > alphaLeftOrigin) {
                    alphaTmp = alphaLeftOrigin;
                }
                colored[point.x][i] = true;
                pixels[firstLeft] = Color.argb(alphaTmp, redLeft, greenLeft, blueLeft);
            }

            //Sang dưới
            for (int i = point.y + 1, alphaTmp = step; i < point.y + distanceAlpha && i <= height - 1; i++, alphaTmp += step) {
                int firstLeft = (i) * width + point.x;
                int pixelLeft = pixels[firstLeft];
                int alphaLeftOrigin = Color.alpha(pixelLeft);
                int redLeft = Color.red(pixelLeft);
                int greenLeft = Color.green(pixelLeft);
                int blueLeft = Color.blue(pixelLeft);
                if (alphaLeftOrigin < 2) {
                    break;
                }
                if (colored[point.x][i] == true && alphaTmp > alphaLeftOrigin) {
                    alphaTmp = alphaLeftOrigin;
                }
                colored[point.x][i] = true;
                pixels[firstLeft] = Color.argb(alphaTmp, redLeft, greenLeft, blueLeft);

            }

            //Sang trái
            for (int i = point.x - 1, alphaTmp = step; i > point.x - distanceAlpha && i >= 0; i--, alphaTmp += step) {
                int firstLeft = indexRight + i;
                int pixelLeft = pixels[firstLeft];
                int alphaLeftOrigin = Color.alpha(pixelLeft);
                int redLeft = Color.red(pixelLeft);
                int greenLeft = Color.green(pixelLeft);
                int blueLeft = Color.blue(pixelLeft);
                if (alphaLeftOrigin < 2) {
                    break;
                }
                if (colored[i][point.y] == true && alphaTmp > alphaLeftOrigin) {
                    alphaTmp = alphaLeftOrigin;
                }
                colored[i][point.y] = true;
                pixels[firstLeft] = Color.argb(alphaTmp, redLeft, greenLeft, blueLeft);
            }
        }
        return pixels;
    }

    /**
     * Returns true once non-transparent samples reach percentNeedCheck percent of width*height/2.
     * It samples every second row and column, about a quarter of the pixels. Example: 100x100
     * gives numberPixels 5000 and at most 2500 samples, so a value above 50 never returns true.
     * For a 1x1 bitmap numberPixels is 0, and the division throws ArithmeticException at the first
     * visible pixel.
     */
    public boolean isBitmapTransparent(Bitmap sourceBitmap, int percentNeedCheck) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int numberPixels = ((width + 1) / 2) * ((height + 1) / 2);
        int lengthPixels = width * height;
        //Array để chứa giá trị color
        int[] pixels = new int[lengthPixels];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int alphaTmp = 0;
        for (int x = 0; x < height; x += 2) {
            for (int y = 0; y < width; y += 2) {
                int pixel = pixels[x * width + y];
                int alpha = Color.alpha(pixel);
                if (alpha > 0) {
                    alphaTmp++;
                    if ((alphaTmp * 100 / numberPixels) >= percentNeedCheck) {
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
