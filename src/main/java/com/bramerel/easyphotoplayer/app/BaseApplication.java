/*
 * Application subclass that stores itself in a static field when constructed, and in onCreate
 * builds and registers a shared IWXAPI handle; getWxApi returns null until onCreate has run.
 */
package com.bramerel.easyphotoplayer.app;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseApplication extends Application {
	private static volatile BaseApplication instance = null;

	public BaseApplication() {
		// Lets getInstance hand back the system-created application without taking its fallback
		// branch.
		instance = this;
	}
	public static synchronized BaseApplication getInstance() {
		if (instance == null) {
			synchronized (BaseApplication.class) {
				if (instance == null) {
					instance = new BaseApplication();
				}
			}
		}
		return instance;
	}

	private static IWXAPI wxApi;

	public IWXAPI getWxApi() {
		return wxApi;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	

}
