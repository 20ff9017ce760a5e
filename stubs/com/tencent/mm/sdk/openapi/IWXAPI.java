// Stand-in (stubs/) for the WeChat SDK's API object, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** Whether the WeChat app is installed. */
	boolean a();

	/** Hands the request to the WeChat app. */
	boolean a(BaseReq req);

	boolean registerApp(String appId);

	/** Calls the handler back with the result the WeChat app put on the intent. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
