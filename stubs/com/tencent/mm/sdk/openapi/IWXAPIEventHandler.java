// Stand-in (stubs/) for the WeChat SDK's callback, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
