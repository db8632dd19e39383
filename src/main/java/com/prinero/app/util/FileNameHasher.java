/*
 * Turns a string into the 32-character lowercase hex MD5 of its bytes in the platform default
 * charset. getInstance must be called first, because it creates the MessageDigest that hash uses.
 * The digest is static, so every instance shares it. Errors give null instead of an exception.
 */
package com.prinero.app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileNameHasher {
	private FileNameHasher() {
	}
 
	private static FileNameHasher instance = null;
	private static MessageDigest digest = null;
	private char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };
 
	public static FileNameHasher getInstance() {
		try {
			instance = new FileNameHasher();
			// A null return means MD5 could not be obtained; each call replaces the static
			// instance and digest with new ones.
			digest = MessageDigest.getInstance("MD5");
			return instance;
		} catch (Exception e) {
			return null;
		}
	}
 
	private String digestStream(InputStream file) {
		BufferedInputStream in = null;
		byte[] buffer = new byte[1024];
		int numRead = 0;
		try {
			in = new BufferedInputStream(file);
			// Reads in 1024-byte chunks until the end of the stream; digest() then returns the
			// hash and resets the digest for the next input.
			while ((numRead = in.read(buffer)) > 0) {
				digest.update(buffer, 0, numRead);
			}
			in.close();
			return toHex(digest.digest());
		} catch (Exception e) {
			if (null != in)
			{
			    try {
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
			}
			e.printStackTrace();
			return null;
		}
	}

	private String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The high nibble comes first, then the low one: byte 0xA7 becomes "a7", and a 16-byte
			// MD5 becomes 32 characters.
			sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}
 
	public final String hash(String url) {
		String retVal = null;
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(url.getBytes());
			retVal = digestStream(is);
            is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
}
