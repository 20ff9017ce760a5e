// Stand-in (stubs/) for the QQ SDK's error, written from the app's calls; not the real SDK.
package com.tencent.tauth;

public class d {
	/** The code. */
	public int a;
	/** The message. */
	public String b;
	/** The detail. */
	public String c;

	public d(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}
}
