// Stand-in (stubs/) for the QQ SDK's share API, written from the app's calls; not the real SDK.
// It hands the share to the QQ app with a plain intent: no login, no server.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
	static final String QQ_PACKAGE = "com.tencent.mobileqq";

	/** Shares to a QQ chat. */
	public void a(Activity activity, Bundle params, b_2 listener) {
		share(activity, params, listener, "qq");
	}

	/** Shares to Qzone. */
	public void b(Activity activity, Bundle params, b_2 listener) {
		share(activity, params, listener, "qzone");
	}

	private void share(Activity activity, Bundle params, b_2 listener, String target) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.a(new d(-1, "QQ is not installed", QQ_PACKAGE));
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
				.putExtra("title", params.getString("title"))
				.putExtra("summary", params.getString("summary"))
				.putExtra("targetUrl", params.getString("targetUrl"))
				.putExtra("target", target));
		try {
			listener.a(new JSONObject().put("ret", 0).put("target", target));
		} catch (JSONException e) {
			listener.a(new d(-2, e.getMessage(), null));
		}
	}
}
