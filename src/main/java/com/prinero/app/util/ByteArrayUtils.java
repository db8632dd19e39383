/*
 * Byte-array helpers that copy a range into a new array or join two arrays, handling null inputs
 * as described below.
 */
package com.prinero.app.util;

public final class ByteArrayUtils {

	public static byte[] copyRange(byte[] src, int begin, int end) {
		if (null == src || src.length <= 0 || (begin > end)) {
			return null;
		}

		// An end past the array is clamped: length 5, begin 2, end 9 gives end 5 and a 3-byte
		// copy.
		if (end > src.length) {
			end = src.length;
		}

		byte[] bytes = new byte[end - begin];

		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = src[i + begin];
		}

		return bytes;
	}

	public static byte[] concat(byte[] first, byte[] second) {

		// A null first returns second as it is, and a null second returns the first array itself,
		// not a copy.
		if (first != null) {
			if (second == null) {
				second = first;
			} else {
				byte[] bytes = new byte[first.length + second.length];

				for (int i = 0; i < first.length; i++) {
					bytes[i] = first[i];
				}

				for (int i = 0; i < second.length; i++) {
					bytes[i + first.length] = second[i];
				}

				second = bytes;
			}
		}

		return second;
	}

}
