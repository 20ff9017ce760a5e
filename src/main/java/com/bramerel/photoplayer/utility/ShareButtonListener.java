/*
 * Each ShareDialog button has its own listener bound to one channel: a tap reports that channel to
 * the ShareChannelListener and then closes the dialog.
 */
package com.bramerel.photoplayer.utility;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
	private final ShareDialog dialog;
	private final ShareChannelListener listener;
	private final ShareChannel channel;

	ShareButtonListener(ShareDialog dialog, ShareChannelListener listener, ShareChannel channel) {
		this.dialog = dialog;
		this.listener = listener;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		listener.onShare(channel);
		dialog.dismiss();
	}
}
