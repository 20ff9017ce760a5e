/*
 * Static helpers for dp conversion, screen-fitted image decoding, video thumbnails, duration and
 * file-name formatting, unique names and sharing. Both image loaders read a file twice. The first
 * pass reads only its size, and the second decodes it with a sample size taken from the screen of
 * the Activity passed in, then passes the result to BitmapRotator. showShareDialog stores its
 * context in appContext, which ShareListener reads for its toasts.
 */
package com.bramerel.easyphotoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.bramerel.photoplayer.utility.BitmapRotator;
import com.bramerel.photoplayer.utility.ShareDialog;
import com.tencent.tauth.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;

public class MediaUtils {
	public static PhotoPlayerMain activity;
	/**
	 * Written only by showShareDialog here and read by ShareListener; as a static it keeps the
	 * last context reachable for the life of the process.
	 */
	public static Context appContext;

	public static int modeNormal = 0;
	public static int modeRepeat = 1;

	public static HashSet<FolderInfo> foldersToDelete = new HashSet<>();
	public static HashSet<FolderInfo> deletedFolders = new HashSet<>();

	
	/**
	 * Scales by the display density and rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
	 * which gives 17.
	 */
	public static int dpToPx(final int dp, Context context) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						dp, context.getResources()
								.getDisplayMetrics()));
	}
	
	/**
	 * Returns null if the file cannot be read or the full decode runs out of memory; context must
	 * be an Activity or the cast throws ClassCastException.
	 */
	public static Bitmap loadScaledBitmap(Context context, String path){
        Bitmap bMap = null;
        
        int screenWidth;//屏幕宽
        int screenHeight;//屏幕高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth= dm.widthPixels;
        File file = new File(path);
        try {
	         BitmapFactory.Options option = new BitmapFactory.Options();
	         option.inJustDecodeBounds = true;
	         //由于DecodeStream一次只能调用一次，所以这边重新建了一个inputStream流
	         FileInputStream inputStream = new FileInputStream(file);
	         BitmapFactory.decodeStream(inputStream, null, option);
	         inputStream.close();
	         
	         BitmapFactory.Options sampleOption = new BitmapFactory.Options();
	         //采样率
	         int inSampleSize = Math.max(option.outWidth / screenWidth, option.outHeight / screenHeight);
	         // Integer division gives 0 for images smaller than the screen, so the ratio is lifted
	         // to 1. A 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3, which the
	         // decoder rounds down to the power of two 2.
	         if(inSampleSize < 1) inSampleSize = 1;
	         sampleOption.inSampleSize = inSampleSize;
	         sampleOption.inJustDecodeBounds = false;
	         inputStream = new FileInputStream(file);
	         try {
	        	 bMap = BitmapFactory.decodeStream(inputStream, null, sampleOption);
	        	if (bMap != null) {
	        		// Runs only after a successful decode; the rotated result from BitmapRotator
	        		// replaces the decoded bitmap.
	        		bMap = BitmapRotator.rotateBitmap(bMap, path, BitmapRotator.rotation);
	        	}
	         } catch(OutOfMemoryError e){
	         }
	         inputStream.close();
        } catch (IOException e) {
        }
        return bMap;
	}
	
	public static Bitmap loadSampledBitmap(Context context, String path, int multiple){
        Bitmap bMap = null;
        
        int screenWidth;//屏幕宽
        int screenHeight;//屏幕高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth= dm.widthPixels;
        File file = new File(path);
        try {
	         BitmapFactory.Options option = new BitmapFactory.Options();
	         option.inJustDecodeBounds = true;
	         //由于DecodeStream一次只能调用一次，所以这边重新建了一个inputStream流
	         FileInputStream inputStream = new FileInputStream(file);
	         BitmapFactory.decodeStream(inputStream, null, option);
	         inputStream.close();
	         
	         BitmapFactory.Options sampleOption = new BitmapFactory.Options();
	         //采样率
	         int inSampleSize = Math.max(option.outWidth / screenWidth, option.outHeight / screenHeight);
	         if(inSampleSize < 1) inSampleSize = 1;
	         // The clamp happens before the multiplication, so with multiple 2 the 4000x3000
	         // example gives 3 * 2 = 6, decoded as 4; a multiple of 0 or less gives a value the
	         // decoder treats as 1.
	         sampleOption.inSampleSize = inSampleSize * multiple;
	         sampleOption.inJustDecodeBounds = false;
	         inputStream = new FileInputStream(file);
	         try {
	        	 bMap = BitmapFactory.decodeStream(inputStream, null, sampleOption);
	        	if (bMap != null) {
	        		bMap = BitmapRotator.rotateBitmap(bMap, path, BitmapRotator.rotation);
	        	}
	         } catch(OutOfMemoryError e){
	         }
	         inputStream.close();
        } catch (IOException e) {
        }
        return bMap;
	}
	
	public static Bitmap createVideoThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);			
	}
	
    /**
     * Takes milliseconds; zero returns an empty string, and a negative value is formatted from its
     * absolute value with a leading minus.
     */
    public static String formatDuration(final long duration) {
        if (duration == 0) {
            return "";
        }

        final boolean negative;
        final long currentDuration;
        if (duration < 0) {
            negative = true;
            currentDuration = Math.abs(duration);
        } else {
            negative = false;
            currentDuration = duration;
        }

        final long seconds = (currentDuration / 1000) % 60;
        final long minutes = (currentDuration / (60 * 1000)) % 60;
        final long hours = currentDuration / (60 * 60 * 1000);

        final DecimalFormat twoDigits = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        twoDigits.applyPattern("00");
        // 3,725,000 ms gives 1:02:05; below an hour, 65,000 ms gives 1:05, with minutes unpadded
        // and sub-second parts dropped.
        if (hours > 0) {
            return (negative ? "-" : "") + (int)hours + ":" + twoDigits.format(minutes) + ":" + twoDigits.format(seconds);
        } else {
            return (negative ? "-" : "") + minutes + ":" + twoDigits.format(seconds);
        }
    }
	
	public static void showShareDialog(Context context, String url, c shareApi){
		// Must happen before any ShareListener toast, which reads appContext.
		appContext = context;
		ShareDialog shareDialog = new ShareDialog(context, R.style.shareDialog, new ShareHandler(context, url, shareApi));
		WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		shareDialog.onWindowAttributesChanged(params);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}
	
	// Falls back to the given path when it has no extension
	public static String getFileNameWithoutExtension(String filePath) {
		String fileName = filePath;
		if (filePath != null) {
			try {
				int fileNameIndex = filePath.lastIndexOf(File.separator) + 1;
				String name = filePath.substring(fileNameIndex);
				// /sdcard/a/photo.jpg gives photo; a name without a dot makes substring throw and
				// the catch leaves the whole input, while .nomedia gives an empty string.
				fileName = name.substring(0, name.lastIndexOf("."));
			} catch (Exception ex) {
	
			}
		}
		return fileName;
	}

	public static void shareText(Context context, String content){
		Intent textIntent = new Intent(Intent.ACTION_SEND);
		textIntent.putExtra(Intent.EXTRA_TEXT, content);
		textIntent.setType("text/plain");
		context.startActivity(Intent.createChooser(textIntent, context.getString(R.string.setting_share)));
	}
	
	/**
	 * Appends the current milliseconds to type, or returns them alone for null: webpage at 12345
	 * gives webpage12345, and calls within the same millisecond repeat a name.
	 */
	public static String makeUniqueName(String type){
    	String uniName;
    	if (type == null) {
    		uniName = String.valueOf(System.currentTimeMillis());
    	}
    	else {
    		 uniName = type + System.currentTimeMillis();
    	}
    	return uniName;
	}
}
