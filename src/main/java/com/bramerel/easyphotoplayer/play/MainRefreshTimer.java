/*
 * Loop that sends a message with what 1 to mainHandler every slideInterval milliseconds until the
 * activity's stopped flag is true.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Message;

public class MainRefreshTimer implements Runnable
{
	final PlayFlingActivity activity;
	public MainRefreshTimer(PlayFlingActivity activity)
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
			// An interrupt only cuts the sleep short. The loop exits only once stopped reads true.
			Thread.sleep(this.activity.slideInterval);
			Message msg = new Message();
			msg.what = 1;
			this.activity.mainHandler.sendMessage(msg);
		}
		catch (InterruptedException ie)
		{
		}
	}

}
}
