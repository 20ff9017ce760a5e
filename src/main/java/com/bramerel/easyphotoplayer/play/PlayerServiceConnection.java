/*
 * Keeps the activity's music service reference in step with the binding state.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayerServiceConnection implements ServiceConnection {

	final PlayFlingActivity playFlingActivity;

	PlayerServiceConnection(
			PlayFlingActivity playFlingActivity
	) {
		this.playFlingActivity = playFlingActivity;
	}

	@Override
	public void onServiceConnected(
			ComponentName name,
			IBinder service
	) {
		// The cast holds only if the bound service returns a MusicBinder.
		this.playFlingActivity.musicService = ((MusicBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(
			ComponentName name
	) {
		// Cleared on disconnect so the activity sees no service until it reconnects.
		this.playFlingActivity.musicService = null;
	}
}
