package com.rensanex.general.video.codecs;

/**
 * YUV 4:2:0 conversions and scaling on byte arrays: I420 (planar Y, U, V), NV21 (Y, then
 * interleaved V/U) and RGBA.
 */
public class YuvUtils {

    private YuvUtils() {
    }

    public static void yuvI420ToNV21(byte[] i420, byte[] nv21, int width, int height) {
        int ySize = width * height;
        int uvSize = ySize / 4;
        System.arraycopy(i420, 0, nv21, 0, ySize);
        for (int i = 0; i < uvSize; i++) {
            nv21[ySize + i * 2] = i420[ySize + uvSize + i];
            nv21[ySize + i * 2 + 1] = i420[ySize + i];
        }
    }

    /**
     * RGBA bytes (as Bitmap.copyPixelsToBuffer gives for ARGB_8888) to I420, BT.601. type names
     * the source layout of the caller's converter; the bytes are read as R, G, B, A.
     */
    public static void rgbaToI420(int type, byte[] rgba, byte[] i420, int width, int height) {
        int ySize = width * height;
        int uIndex = ySize;
        int vIndex = ySize + ySize / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = rgba[p] & 0xFF;
                int g = rgba[p + 1] & 0xFF;
                int b = rgba[p + 2] & 0xFF;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                i420[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    i420[uIndex++] = (byte) clamp(u);
                    i420[vIndex++] = (byte) clamp(v);
                }
            }
        }
    }

    /**
     * Scales an NV21 frame to dstWidth x dstHeight. mode 0 takes the nearest pixel; any other mode
     * averages the two nearest pixels on each axis (bilinear).
     */
    public static void scaleNv21(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, int mode) {
        scalePlane(src, 0, srcWidth, srcHeight, 1, dst, 0, dstWidth, dstHeight, mode);
        int srcUv = srcWidth * srcHeight;
        int dstUv = dstWidth * dstHeight;
        // The chroma plane is half size each way with two bytes (V, U) per sample.
        scalePlane(src, srcUv, srcWidth / 2, srcHeight / 2, 2, dst, dstUv, dstWidth / 2, dstHeight / 2, mode);
    }

    private static void scalePlane(byte[] src, int srcOff, int sw, int sh, int step, byte[] dst, int dstOff, int dw, int dh, int mode) {
        for (int y = 0; y < dh; y++) {
            double fy = dh > 1 ? (double) y * (sh - 1) / (dh - 1) : 0;
            int y0 = (int) fy;
            int y1 = Math.min(y0 + 1, sh - 1);
            double wy = fy - y0;
            for (int x = 0; x < dw; x++) {
                double fx = dw > 1 ? (double) x * (sw - 1) / (dw - 1) : 0;
                int x0 = (int) fx;
                int x1 = Math.min(x0 + 1, sw - 1);
                double wx = fx - x0;
                for (int c = 0; c < step; c++) {
                    int value;
                    if (mode == 0) {
                        int nx = wx < 0.5 ? x0 : x1;
                        int ny = wy < 0.5 ? y0 : y1;
                        value = src[srcOff + (ny * sw + nx) * step + c] & 0xFF;
                    } else {
                        int a = src[srcOff + (y0 * sw + x0) * step + c] & 0xFF;
                        int b = src[srcOff + (y0 * sw + x1) * step + c] & 0xFF;
                        int d = src[srcOff + (y1 * sw + x0) * step + c] & 0xFF;
                        int e = src[srcOff + (y1 * sw + x1) * step + c] & 0xFF;
                        double top = a + (b - a) * wx;
                        double bottom = d + (e - d) * wx;
                        value = (int) Math.round(top + (bottom - top) * wy);
                    }
                    dst[dstOff + (y * dw + x) * step + c] = (byte) value;
                }
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
