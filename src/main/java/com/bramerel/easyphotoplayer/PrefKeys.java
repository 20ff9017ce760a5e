package com.bramerel.easyphotoplayer;

/**
 * Keys in the "base64" preferences.
 */
public class PrefKeys {
	public static final String photoWallStyle = "photowallstyle";
}
