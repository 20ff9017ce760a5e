/*
 * Loop that sends a message with what 3 to secondHandler every slideInterval milliseconds until
 * stopped is true. GalleryHandler answers each message by flinging the second gallery.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Message;

public class SecondRefreshTimer implements Runnable
{
	final PlayFlingActivity activity;
	public SecondRefreshTimer(PlayFlingActivity activity)
	{
		this.activity = activity;
	}
@Override
public void run()
{

	while (!this.activity.stopped)
	{
		try 
		{
			// An interrupt only cuts this sleep short. stopped alone ends the loop.
			Thread.sleep(this.activity.slideInterval);
			Message msg = new Message();
			msg.what = 3;
			this.activity.secondHandler.sendMessage(msg);
		}
		catch (InterruptedException ie)
		{
		}
	}

}
}
