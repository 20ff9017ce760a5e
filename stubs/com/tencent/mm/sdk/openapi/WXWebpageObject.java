// Stand-in (stubs/) for the WeChat SDK's web page object, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
