/*
 * Runnable posted with runOnUiThread by the FX_WEIXIN branch of ShareHandler; run shows a fixed
 * short toast in the stored context and does not read parent.
 */
package com.bramerel.easyphotoplayer;

import android.content.Context;
import android.widget.Toast;

import com.bramerel.photoplayer.utility.ToastUtils;

class WeixinMissingToast implements Runnable {
	final ShareHandler parent;
	private final Context context;

	WeixinMissingToast(ShareHandler parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void run() {
		ToastUtils.showToast(context, "没有安装微信喔", Toast.LENGTH_SHORT);
	}

}
