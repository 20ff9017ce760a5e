// Stand-in (stubs/) for the WeChat SDK's request type, written from the app's calls; not the real SDK.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
