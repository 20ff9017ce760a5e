/*
 * Runnable posted with runOnUiThread by the FX_PYQ branch of ShareHandler; run shows the same
 * fixed short toast in the stored context, ignoring parent.
 */
package com.bramerel.easyphotoplayer;

import android.content.Context;
import android.widget.Toast;

import com.bramerel.photoplayer.utility.ToastUtils;

class WeixinMissingToastTask implements Runnable {
	final ShareHandler parent;
	private final Context context;

	WeixinMissingToastTask(ShareHandler parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void run() {
		ToastUtils.showToast(context, "没有安装微信喔", Toast.LENGTH_SHORT);
	}

}
