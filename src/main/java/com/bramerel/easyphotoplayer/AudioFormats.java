package com.bramerel.easyphotoplayer;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The audio file suffixes the music picker lists, and the keys the saved playlist is stored under
 * in the "base64" preferences: its length, then each path under the prefix plus its index.
 */
public class AudioFormats {
	public static final String KEY_COUNT = "musiclist_count";
	public static final String KEY_ITEM_PREFIX = "musiclist_item";

	private static final HashSet<String> formats = new HashSet<String>(Arrays.asList(
			"MP3", "WAV", "OGG", "AMR", "MID", "M4A", "AAC", "FLAC"));

	/** Upper-case suffixes without the dot. */
	public static HashSet<String> getFormats() {
		return formats;
	}
}
