// Stand-in (stubs/) for the QQ SDK's share listener, written from the app's calls; not the real SDK.
package com.tencent.tauth;

public interface b_2 {
	/** Cancelled. */
	void a();

	/** Failed. */
	void a(d error);

	/** Done; the response is a JSONObject. */
	void a(Object response);
}
