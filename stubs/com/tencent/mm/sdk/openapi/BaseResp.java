// Stand-in (stubs/) for the WeChat SDK's result, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	/** The intent extra that carries the WeChat app's result code back to WXEntryActivity. */
	public static final String EXTRA_ERR_CODE = "wxapi_errcode";

	public int errCode;
}
