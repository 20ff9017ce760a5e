/*
 * Static map from a String key to a SoftReference, so the garbage collector can reclaim a cached
 * bitmap when memory runs low.
 */
package com.bramerel.easyphotoplayer.play;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SoftBitmapCache{
	public static Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
}
