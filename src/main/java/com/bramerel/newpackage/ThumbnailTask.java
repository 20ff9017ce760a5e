/*
 * Thread that makes one thumbnail. It uses the cached bitmap if one exists, else a video thumbnail
 * from MediaUtils, else BitmapUtils.decodeBitmap with 200 and 200, and rotates newly made bitmaps
 * with BitmapRotator. It saves the result and hands it to the item's target. It always gives back
 * its activeCount slot at the end.
 */
package com.bramerel.newpackage;

import android.graphics.Bitmap;

import com.bramerel.easyphotoplayer.ImageTask;
import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.photoplayer.utility.BitmapFileStore;
import com.bramerel.photoplayer.utility.BitmapRotator;
import com.bramerel.photoplayer.utility.BitmapUtils;

class ThumbnailTask extends Thread {

	final ThumbnailLoader loader;
	private final ImageTask item;

	ThumbnailTask(ThumbnailLoader loader, ImageTask it) {
		this.loader = loader;

		this.item = it;

	}

	@Override
	public void run() {

		Bitmap b = null;
		try {
			if (BitmapFileStore.isCached(item.path)) {
				b = BitmapFileStore.loadCachedBitmap(item.path);
			}

			if (b == null) { // 如果b为空

				// 视频取封面
							b = MediaUtils.createVideoThumbnail(item.path);
 
				// 不能取封面时，图片从源文件取
				if (b == null) {
					b = new BitmapUtils().decodeBitmap(item.path, 200,
							200);
				}
				// 取图片缩略图完成
				if (b != null) {
					b = BitmapRotator.rotateBitmap(b, item.path, BitmapRotator.rotation);
				}

			}

			// Runs for every outcome, including a cache hit or a null bitmap; an exception here or
			// earlier makes the catch clear the target instead.
			BitmapFileStore.saveBitmap(b, item.path);
			item.target.setBitmap(b);
			item.target.setLoaded(true);
		} catch (Exception ex) {

			item.target.setBitmap(null);
			item.target.setImageView(null);
			item.target.setLoaded(false);
		} finally {

			// Releases the slot taken in waitThenDecode whether decoding succeeded or failed, so
			// waiting decodes are not held back.
			loader.adjustActiveCount(-1);
		}
	}
}
