package com.bramerel.photoplayer.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright by the EXIF orientation of its file.
 */
public class BitmapRotator {
	/** While set, rotateBitmap applies the file's EXIF orientation. */
	public static boolean rotation = true;

	/**
	 * Returns the bitmap turned by 90, 180 or 270 degrees as the file's EXIF orientation says, or
	 * the same bitmap when the flag is off, the file has no such tag or can't be read.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, String path, boolean rotate) {
		if (!rotate) {
			return bitmap;
		}
		int degrees;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return bitmap;
			}
		} catch (IOException e) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
