package com.bramerel.photoplayer.utility;

/**
 * The share dialog's channels: WeChat chat, WeChat Moments, QQ and Qzone.
 */
public enum ShareChannel {
	FX_WEIXIN, FX_PYQ, FX_QQ, FX_KJ
}
