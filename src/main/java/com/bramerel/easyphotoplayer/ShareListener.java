package com.bramerel.easyphotoplayer;

import android.widget.Toast;

import com.bramerel.photoplayer.utility.ToastUtils;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONObject;

/**
 * All toasts go to MediaUtils.appContext, so showShareDialog must have run before any callback
 * arrives.
 */
class ShareListener implements b_2 {
	final MediaUtils owner;

	ShareListener(MediaUtils owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		ToastUtils.showToast(MediaUtils.appContext, "onCancel", Toast.LENGTH_SHORT);
	}

	@Override
	public void a(d arg0) {
		ToastUtils.showToast(MediaUtils.appContext, "onError:" + "code:" + arg0.a
				+ ", msg:" + arg0.b + ", detail:" + arg0.c,
				Toast.LENGTH_SHORT);

	}

	@Override
	public void a(Object response) {
		// The response must be a JSONObject, or the cast throws ClassCastException.
		onComplete((JSONObject) response);
	}

	protected void onComplete(JSONObject complete) {
	}

}
