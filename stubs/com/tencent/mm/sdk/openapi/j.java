// Stand-in (stubs/) for the WeChat SDK's send request, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

public class j extends BaseReq {
	/** The transaction name. */
	public String a;
	/** The message. */
	public WXMediaMessage b;
	/** The scene: 0 chat, 1 moments. */
	public int c_3;
}
