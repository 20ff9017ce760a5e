package com.bramerel.easyphotoplayer.setting;

import android.content.Context;
import android.media.MediaMetadataRetriever;

/**
 * Reads an audio file's tags with MediaMetadataRetriever.
 */
class MusicMetadata {
	MusicMetadata(Context context) {
	}

	/** The artist tag, or "" when the file has none or can't be read. */
	String getArtist(String path) {
		String artist = extract(path, MediaMetadataRetriever.METADATA_KEY_ARTIST);
		return artist == null ? "" : artist;
	}

	/** The length in ms, or 0 when it is unknown. */
	long getDuration(String path) {
		String duration = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
		return duration == null ? 0 : Long.parseLong(duration);
	}

	private String extract(String path, int key) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return retriever.extractMetadata(key);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
