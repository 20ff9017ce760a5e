/*
 * Keeps a PNG copy of images on external storage under CACHE_DIR, keyed by the source path with
 * slashes and dots removed. saveBitmap writes a copy once, isCached checks for it, and
 * loadCachedBitmap decodes it back or yields null. The same key rule is repeated in all three
 * methods, so a change to it must be made in each. The class also creates app directories and
 * appends timestamped lines to a log file.
 */
package com.bramerel.photoplayer.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 存储读取
 * 
 */
public class BitmapFileStore {

	// 照片目录
	public static String CACHE_DIR = "/mnt/sdcard/photoplayer/.photo";

	/**
	 * 根据sdcard的图片地址，读取本地目录中缓存的图片
	 * 
	 */
	public static Bitmap loadCachedBitmap(String path) {
		Bitmap bitmap = null;
		// The key drops every slash and dot: /mnt/sdcard/DCIM/a.jpg becomes
		// CACHE_DIR/mntsdcardDCIMajpg.png. Paths that differ only in those characters therefore
		// share one file.
		String name = path.replace("/", "").replace(".", "");
		String targetPath = CACHE_DIR + "/" + name + ".png";

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;

		try {
			// decodeFile yields null when the file is missing or can't be decoded, and the caller
			// gets that null.
			bitmap = BitmapFactory.decodeFile(targetPath, options);
		} catch (Exception e) {
			System.out.println("getBitmapFromSdCardException"+e.getMessage());
		}

		return bitmap;
	}

	/**
	 * 
	 * 转成图片
	 */
	public static String saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		String targetPath = null;
		String name = path.replace("/", "").replace(".", "");
		targetPath = CACHE_DIR + "/" + name + ".png";
		File f = new File(targetPath);
		// An existing file is returned as it is, so a later bitmap for the same path never
		// replaces the first copy.
		if (f.exists()) {
			return targetPath;
		}

		createDir(CACHE_DIR);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The PNG is encoded into memory before the file is opened, and the quality value has no
		// effect for PNG.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] buffer = bos.toByteArray();
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(f, "rw");
			randomAccessFile.write(buffer);
		} catch (Exception e) {
			// A failure while opening or writing closes the file, if it was opened, and returns null.
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (IOException closeError) {
			}
			return null;
		}
		try {
			bos.close();
			randomAccessFile.close();
		} catch (IOException e) {
		}

		return targetPath;
	}

	/**
	 * 创建目录
	 */
	public static void initDirs() {
		// These directories sit under a different root from CACHE_DIR, which saveBitmap creates
		// itself.
		createDir("/mnt/sdcard/easyphotoplayer");
		createDir("/mnt/sdcard/easyphotoplayer" + File.separator
				+ "/.playclip");
	}

	/**
	 * 创建文件夹
	 */
	public static boolean createDir(final String dirPath) {
		File dir = new File(dirPath);
		// Returns true when the directory already exists or mkdirs created it, and false
		// otherwise.
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * 
	 * 检查是否已经缓存了
	 */
	public static boolean isCached(String path) {
		String targetPath = null;
		String name = path.replace("/", "").replace(".", "");
		targetPath = CACHE_DIR + "/" + name + ".png";
		File f = new File(targetPath);
		return f.exists();
	}

	/**
	 * 写日志
	 */
	public synchronized static void writeLog(String log) {
		// Appends one UTF-8 line per call with a yyyy-MM-dd HH:mm:ss prefix; synchronized so lines
		// from concurrent callers do not interleave. Errors are only logged, and the file closed.
		String L_FILE = "/mnt/sdcard" + File.separator + "nicepic.log";
		File file = new File(L_FILE);
		OutputStreamWriter out = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			out = new OutputStreamWriter(
					new FileOutputStream(file, true), "UTF-8");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDate = sdf.format(new Date(System
					.currentTimeMillis()));
			out.write(formattedDate);
			out.write(" ");
			out.write(log);
			out.write("\n");
			out.close();
		} catch (Exception e) {
			Log.d("NicePic:", "Write Log File Error.");
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException closeError) {
			}
		}
	}
}
