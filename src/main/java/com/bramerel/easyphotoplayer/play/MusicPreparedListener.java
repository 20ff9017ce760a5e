/*
 * Broadcasts a prepared action through the service when MediaPlayer finishes preparing a track.
 */
package com.bramerel.easyphotoplayer.play;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

	final MusicPlayerService service;

	MusicPreparedListener(
			MusicPlayerService musicPlayerService
	) {
		this.service = musicPlayerService;
	}

	@Override
	public void onPrepared(
			MediaPlayer mediaPlayer
	) {
		this.service.broadcastAction("com.musicplayerservice.prepared");
	}
}
