/*
 * Static helpers for 16-bit PCM audio held in short arrays. They measure a block's peak level in
 * dBFS, convert samples to and from little-endian byte pairs, and find the largest sample in a
 * range.
 */
package com.rensanex.t.is10.util;

public class AudioUtils {

	private AudioUtils() {
		
	}

	/**
	 * Any bad range returns negative infinity, and pure silence returns -1000. Otherwise the
	 * result is 20·log10(peak/32768): a peak of 16384 gives about -6.02, and a sample of -32768
	 * gives 0.
	 */
	public static double getPeakDbfs(short[] data, int offset, int length) {
		if (data == null || length <= 0
				|| offset < 0 || offset + length > data.length) {
			return Double.NEGATIVE_INFINITY;
		}
		int peakValue = 0;
		for (int index = 0; index < length; index ++) {
			// Math.abs works on the widened int, so -32768 becomes 32768 rather than overflowing.
			int absValue = Math.abs(data[offset + index]);
			if (absValue > peakValue) {
				peakValue = absValue;
			}
		}
		return (peakValue == 0) ? -1000.0 : Math.log10((double)peakValue / 32768.0) * 20.0;
	}

	/**
	 * Writes the low byte first; for example, 0x1234 becomes 0x34 then 0x12. Returns the number of
	 * bytes written, which is twice the number of samples.
	 */
	public static int shortsToPcm16leBytes(short[] shorts, int shortIndex, byte[] bytes, int byteIndex, int length) {
		for (int index = 0; index < length;
				index ++, byteIndex += 2, shortIndex ++) {
			bytes[byteIndex] = (byte)((shorts[shortIndex] >> 0) & 0xFF);
			bytes[byteIndex + 1] = (byte)((shorts[shortIndex] >>> 8) & 0xFF);
		}
		return length * 2;
	}
	
	public static int pcm16leBytesToShorts(byte[] bytes, int byteIndex, short[] shorts, int shortIndex, int length) {
		for (int index = 0; index < length;
				index ++, byteIndex += 2, shortIndex ++) {
			// The high byte is left unmasked so that its sign carries into the result; bytes 0x34,
			// 0x12 give back 0x1234.
			shorts[shortIndex] = (short)(((bytes[byteIndex] & 0xFF) << 0) | ((bytes[byteIndex + 1] << 8)));
		}
		return length;
	}

	/**
	 * Scans the range from start up to but not including end. The result starts at data[start], so
	 * start must be a valid index even when start equals end.
	 */
	public static float max(short[] data, int start, int end) {
		float result = data[start];
		for (int i = start; i < end; i++) {
			if (result < data[i]) {
				result = data[i];
			}
		}
		return result;
	}
}
