package com.rensanex.general.video.codecs;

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
     */
    public static byte[] Yuv2Jpeg(byte[] nv21, int width, int height, int x1, int y1, int x2, int y2, int quality) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(x1, y1, x2, y2), quality, out);
        return out.toByteArray();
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
