package com.rensanex.general.video.codecs;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Still-image work on NV21 (YUV420SP) camera frames: JPEG of a region, and the mean brightness.
 */
public class VideoProcessing {

    private VideoProcessing() {
    }

    /**
     * JPEG of the region (x1, y1)-(x2, y2) of an NV21 frame of width x height, at quality 0..100.
     * Where the platform's YUV encoder is missing, the region goes through an RGB bitmap instead.
     */
    public static byte[] Yuv2Jpeg(byte[] nv21, int width, int height, int x1, int y1, int x2, int y2, int quality) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!yuvImage.compressToJpeg(new Rect(x1, y1, x2, y2), quality, out) || out.size() == 0) {
            out.reset();
            Bitmap bitmap = nv21ToBitmap(nv21, width, x1, y1, x2 - x1, y2 - y1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * The w x h region at (x0, y0) of an NV21 frame as an ARGB bitmap (BT.601).
     */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int x0, int y0, int w, int h) {
        int height = nv21.length * 2 / 3 / width;
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            int y = y0 + j;
            int uvRow = height * width + (y >> 1) * width;
            for (int i = 0; i < w; i++) {
                int x = x0 + i;
                int yy = Math.max((nv21[y * width + x] & 0xFF) - 16, 0);
                int v = (nv21[uvRow + (x & ~1)] & 0xFF) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xFF) - 128;
                int r = clamp((1192 * yy + 1634 * v) >> 10);
                int g = clamp((1192 * yy - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * yy + 2066 * u) >> 10);
                argb[j * w + i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Mean of the luma plane, 0..255, over every fourth pixel of every fourth row.
     */
    public static int getBright(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return 0;
        }
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                sum += nv21[y * width + x] & 0xFF;
                count++;
            }
        }
        return (int) (sum / count);
    }
}
