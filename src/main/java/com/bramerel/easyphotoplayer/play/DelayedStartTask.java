/*
 * Runnable that startMusic posts two seconds after starting and binding the music service. If the
 * activity has stopped by then, it unbinds the service; otherwise it starts the playlist at index
 * 0.
 */
package com.bramerel.easyphotoplayer.play;

import com.bramerel.photoplayer.utility.BitmapFileStore;

class DelayedStartTask implements Runnable
{
	final PlayFlingActivity activity;
	DelayedStartTask(PlayFlingActivity activity)
	{
		this.activity = activity;

	}
	
	@Override
	public void run() {
		try {
			if (this.activity.stopped)
			{
				if (this.activity.serviceBound)
					this.activity.unbindService(this.activity.serviceConnection);
			}
			else
			{
				if (this.activity.musicService!=null)
				{
					// The index is set before setPlaylist, because setPlaylist prepares the track
					// at currentIndex.
					this.activity.musicService.setCurrentIndex(0);
					this.activity.musicService.setPlaylist(activity.musicPaths);
					this.activity.musicService.play();
				}
			}
		} catch (Exception e) {
			// Any failure is printed and logged, so it never reaches the Handler.
			e.printStackTrace();
			BitmapFileStore.writeLog("postDelayed(new Runnable()run error:" + e.getMessage());
		}
	
	}
}
