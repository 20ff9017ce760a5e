package com.bramerel.photoplayer.utility;

/**
 * Told which channel was tapped in the share dialog.
 */
public interface ShareChannelListener {
	void onShare(ShareChannel shareType);
}
