package com.bramerel.photoplayer.utility;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
	private final ShareDialog dialog;
	private final MusicPanelClickListener listener;
	private final ShareChannel channel;

	ShareButtonListener(ShareDialog dialog, MusicPanelClickListener listener, ShareChannel channel) {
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
