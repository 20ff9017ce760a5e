/*
 * Share callbacks that report cancel and error outcomes as short toasts through
 * MediaUtils.appContext, so showShareDialog must have set it first. A completed response is cast
 * to JSONObject and passed to onComplete, which does nothing unless overridden.
 */
package com.bramerel.easyphotoplayer;

import android.widget.Toast;

import com.bramerel.photoplayer.utility.ToastUtils;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONObject;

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
	public void a(d error) {
		ToastUtils.showToast(MediaUtils.appContext, "onError:" + "code:" + error.a
				+ ", msg:" + error.b + ", detail:" + error.c,
				Toast.LENGTH_SHORT);

	}

	@Override
	public void a(Object response) {
		onComplete((JSONObject) response);
	}

	protected void onComplete(JSONObject complete) {
	}

}
