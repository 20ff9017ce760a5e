/*
 * Binder that hands bound clients a direct reference to the music player service.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Binder;

public class MusicBinder extends Binder {

	final MusicPlayerService service;

	public MusicBinder(
			MusicPlayerService musicPlayerService
	) {
		this.service = musicPlayerService;
	}

	public MusicPlayerService getService(
	) {
		return this.service;
	}
}
