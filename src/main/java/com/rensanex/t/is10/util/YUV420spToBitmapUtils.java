/*
 * Converts an NV21 byte frame to ARGB pixels in one pass using fixed-point integer maths, then
 * wraps the pixels in a bitmap. The Y plane fills the first width*height bytes and the interleaved
 * chroma follows.
 */
package com.rensanex.t.is10.util;

import android.graphics.Bitmap;

public class YUV420spToBitmapUtils {

    /**
     * An NV21 (YUV 4:2:0 semi-planar, V before U) frame to an ARGB bitmap of the same size.
     */
    public static Bitmap yuv420spToBitmap(byte[] yuv420sp, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two luma rows, so row j starts at frameSize + (j/2)*width.
            // Example: with width 4 and height 4, rows 0 and 1 both start at byte 16.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = Math.max((0xff & yuv420sp[yp]) - 16, 0);
                // One V,U pair, V first, is read per two pixels and reused for the odd pixel that
                // follows.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }
                // The BT.601 factors are scaled by 1024 (1.164 is about 1192/1024), giving 18-bit
                // results that clamp caps at 262143. The shifts by 6, 2 and 10 then move the top 8
                // bits of r, g and b into their ARGB byte positions.
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(value, 262143));
    }
}
