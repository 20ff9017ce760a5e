/*
 * Advances the service's playlist when a track finishes, looping back to the start, and broadcasts
 * a completion action first.
 */
package com.bramerel.easyphotoplayer.play;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

	final MusicPlayerService service;

	MusicCompletionListener(
			MusicPlayerService musicPlayerService
	) {
		this.service = musicPlayerService;
	}

	@Override
	public void onCompletion(
			MediaPlayer mediaPlayer
	) {
		this.service.broadcastAction("com.musicplayerservice.playcompleted");
		if ( service.playlist.size() > 0 ) {
			// Wraps around, e.g. with 3 tracks index 2 becomes 3, which is reset to 0.
			service.currentIndex++;
			if ( service.currentIndex >= service.playlist.size() ) {
				service.currentIndex = 0;
				service.prepareTrack(service.playlist.get(service.currentIndex));
				service.play();
			}
			else {
				service.prepareTrack(service.playlist.get(service.currentIndex));
				service.play();
			}
		}
		else {
			// With an empty playlist an empty path is prepared and play is still called.
			service.prepareTrack("");
			service.play();
		}
	}
}
