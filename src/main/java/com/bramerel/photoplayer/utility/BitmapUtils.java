/*
 * Helpers for bitmap decoding and media lookup. computeSampleSize and calculateSampleSize pick a
 * BitmapFactory sample factor from the image bounds, and decodeBitmap uses it to decode a file to
 * about 40,000 pixels or fewer. getCachedBitmap and putCachedBitmap read and fill the shared
 * SoftBitmapCache map under the class lock. Two MediaStore queries map an image path to its id and
 * list audio file paths.
 */
package com.bramerel.photoplayer.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bramerel.easyphotoplayer.play.SoftBitmapCache;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BitmapUtils {

	public static int defaultSize = 0;

	public static int minScale = 2;

	/**
	 * Rounds calculateSampleSize's result up to a power of two when it is at most 8, and otherwise
	 * up to a multiple of 8. So 3 gives 4, 5 gives 8, 9 gives 16 and 17 gives 24.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int sideLength, int maxPixels) {
		int initialSize = calculateSampleSize(options, sideLength,
				maxPixels);

		// 不大于8时取不小于它的2的幂，否则取8的倍数
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 
	 * 通过文件地址获得文件id
	 * 
	 */
	public static synchronized long getImageIdByPath(ContentResolver cr, String path) {
		String condition = MediaStore.Images.Media.DATA + " = ?";
		String[] cols = { MediaStore.Images.Media._ID };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, condition,
				new String[] { path }, null);
		// Returns -1 for a null cursor, no matching row or a null id; otherwise it parses the id
		// of the first matching row.
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return -1;
		} else {
			cursor.moveToFirst();
			String fid = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			if(fid==null){
				return -1;
			}
			return Long.parseLong(fid);
		}
	}

	/**
	 * 
	 * 获得缓存的图片
	 */
	public synchronized static Bitmap getCachedBitmap(final String path) {
		Bitmap bm = null;
		// A key whose SoftReference has been cleared returns null, just like a missing key.
		if (SoftBitmapCache.cache.containsKey(path)) {
			SoftReference<Bitmap> ret = SoftBitmapCache.cache.get(path);
			bm = ret.get();
		}
		return bm;
	}

	/**
	 * 获取声音列表
	 */
	public static ArrayList<String> getAudioPaths(Context context) {
		/* 取得相对应的URI */
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		// The Intent only carries the audio media URI passed to its constructor, and getData hands
		// that URI to the query.
		Uri u = i.getData();
		ArrayList<String> bgAudios = new ArrayList<String>();
		String[] proj = { "_data" };
		Cursor cursor = context.getContentResolver().query(u, proj, null,
				null, null);
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			System.out.println("---path" + path);
			File f = new File(path);
			bgAudios.add(f.getAbsolutePath());
		}
		cursor.close();
		return bgAudios;
	}

	/**
	 * 
	 * 将图片放入缓存
	 */
	public synchronized static void putCachedBitmap(final String path, final Bitmap bitmap) {
		SoftReference<Bitmap> ref = new SoftReference<Bitmap>(bitmap);
		SoftBitmapCache.cache.put(path, ref);
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int sideLength, int maxPixels) {
		if (defaultSize == 0) {
			defaultSize = 128;
		}
		double w = options.outWidth;
		double h = options.outHeight;
		// Trace for a 2000×1500 image with maxPixels 40000 and sideLength -1. lowerBound is
		// ceil(sqrt(75)) = 9 and upperBound is defaultSize, 128 once unset. So 9 is returned, and
		// computeSampleSize rounds it to 16.
		int lowerBound = (maxPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxPixels));
		int upperBound = (sideLength == -1) ? defaultSize : (int) Math
				.min(Math.floor(w / sideLength),
						Math.floor(h / sideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxPixels == -1) && (sideLength == -1)) {
			return 1;
		} else if (sideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public Bitmap decodeBitmap(final String imagePath, final int maxShortThumbnail,
			final int maxLongThumbnail) 
				{
		Bitmap b = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills the bounds into options, and the sample size computed from
			// them drives the real decode. Any exception leaves null.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = computeSampleSize(options, -1, 200 * 200);
			options.inJustDecodeBounds = false;
			b = BitmapFactory.decodeFile(imagePath, options);
		} catch (Exception e) {
		}
		return b;
	}
}
