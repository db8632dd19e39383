/*
 * Loads image files downsampled by a power of two, turns the EXIF orientation tag into a rotation
 * angle, rotates bitmaps, and writes them as JPEG under a byte ceiling. The static helpers share
 * no state apart from MAX_SIZE. A bitmap from loadSampledBitmap can be turned by rotateBitmap
 * using the angle from getExifRotation and then written by saveCompressedBitmap. That last step
 * searches for a JPEG quality in memory and then encodes once more to the file. Failures are
 * printed and come back as null, false or the unchanged input instead of being thrown.
 */
package com.prinero.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
	/**
	 * Byte ceiling of 204800 bytes that getReduceQuality compares each in-memory JPEG against.
	 */
	private static final int MAX_SIZE = 200 * 1024; // 200KB


	/**
	 * compute the reduce scale size
	 */
	private static int getReduceSampleSize(int maxSize, BitmapFactory.Options options) {
		AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("getReduceSampleSize size=%s w=%s h=%s", maxSize, options.outWidth, options.outHeight));
		int scale = 1;
		AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("getReduceSampleSize scale=%s", scale));
		// Doubles the factor only while one more halving keeps both sides at or above maxSize. For
		// 4000x3000 and maxSize 1000, scale 1 gives 2000 and 1500, so scale becomes 2; then 1000
		// and 750 fails, so 2 is returned and the image decodes to about 2000x1500.
		while (options.outWidth / scale / 2 >= maxSize && options.outHeight / scale / 2 >= maxSize) { 
			scale *= 2;
			AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("getReduceSampleSize scale=%s", scale));
		}
		return scale;
	}
	
	/**
	 * compute the JPEG quality that keeps the bitmap under MAX_SIZE
	 */
	private static int getReduceQuality(Bitmap bitmap) {
		// Tries qualities 100, 90, 80 and so on, re-encoding the whole bitmap each time, and
		// returns the first one whose output fits in MAX_SIZE bytes. If compression throws, the
		// last quality tried is returned.
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("getReduceQuanlity quality=%s", quality));
			while(baos.toByteArray().length > MAX_SIZE) {
				baos.reset();//重置baos即清空baos
				quality -= 10;//每次都减少10
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("getReduceQuanlity quality=%s", quality));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return quality;
	}


	/**
	 * Read the EXIF data from a JPEG file and return the rotation in degrees.
	 */
	public static int getExifRotation(final File file) {
		int rotation;
		// Only the three pure rotations map to an angle; normal, flipped or transposed
		// orientations and an unreadable file all give 0.
		switch (readExifOrientation(file)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotation = 270;
			break;
		default:
			rotation = 0;
			break;
		}
		return rotation;
	}

	private static int readExifOrientation(final File file) {
		// Stays 0 when the file cannot be read, while a readable file without the tag yields
		// ORIENTATION_NORMAL; getExifRotation turns both into 0.
		int orientation = 0;
		try {
			final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			orientation =
					exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppUtils.logInfo("got orientation " + orientation);
		return orientation;
	}

	/**
	 * rotate the bitmap, recycling the source when a new bitmap is created
	 */
	public static Bitmap rotateBitmap(final Bitmap source, final int rotation) {
		if (rotation != 0 && source != null) {
			final Matrix matrix = new Matrix();
			// Turns about the centre; createBitmap fits the result to its bounding box, so width
			// and height swap for 90 or 270 degrees.
			matrix.setRotate(rotation, source.getWidth()/2.0f, source.getHeight()/2.0f);
			try {
				final Bitmap bmp = Bitmap.createBitmap(
						source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
				// createBitmap can return the source itself, which must not be recycled then;
				// otherwise the source is recycled and callers may only keep the returned bitmap.
				if (source != bmp) {
					source.recycle();
				}
				return bmp;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return source;
	}

	/**
	 * reduce bitmap sample size
	 */
	public static Bitmap loadSampledBitmap(final File file, final int size) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inTempStorage = new byte[16 * 1024];
			// This first pass only fills outWidth and outHeight without allocating pixels, so the
			// sample size is known before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fis, null, options);
			options.inSampleSize = getReduceSampleSize(size, options);
			options.inJustDecodeBounds = false;
			// A fresh stream is opened because the bounds pass has already consumed the first one.
			bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * decode a raw resource as an RGB_565 bitmap
	 */
	public static Bitmap loadRawBitmap(final Context context, int resId) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[16 * 1024];
		// RGB_565 uses two bytes per pixel and keeps no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
		return bitmap;
	}
	
	/**
	 * save the bitmap as a compressed JPEG
	 */
	public static boolean saveCompressedBitmap(final Bitmap bitmap, final File target) {
		boolean result = true;
		FileOutputStream fos = null;
		try {
			// The quality search encodes in memory before the file is opened, so the bitmap is
			// compressed once per quality tried and once more here.
			int quality = getReduceQuality(bitmap);
			fos = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
			AppUtils.logDebug(BitmapSaver.class.getSimpleName(), String.format("compressQuanlity target=%s", target.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an unwritable target, gives false; otherwise the result is true
			// whatever compress reported.
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
