/*
 * Keeps MusicPlayerActivity.playerService in step with the binding. The field is set from the
 * MusicBinder on connect and cleared on disconnect, so the activity's null checks skip playback
 * while no service is attached.
 */
package com.bramerel.easyphotoplayer.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bramerel.easyphotoplayer.play.MusicBinder;

class PlayerConnection implements ServiceConnection {
	final MusicPlayerActivity activity;

	PlayerConnection(MusicPlayerActivity musicPlayerActivity) {
		this.activity = musicPlayerActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.playerService = ((MusicBinder) service).getService();
		System.out.println("1mMusicPlayerService:"+activity.playerService.toString());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.playerService = null;
	}
}
