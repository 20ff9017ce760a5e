// Stand-in (stubs/) for the Wandoujia ads SDK, written from the app's calls; not the real SDK.
// It fetches and shows no ad; it only counts the interstitials the app asks to show.
package com.wandoujia.ads.sdk;

import android.app.Activity;
import android.content.Context;

public class Ads {
	public enum AdFormat {
		interstitial
	}

	/** How many times showInterstitial was called. */
	public static int interstitialsShown = 0;

	public static void init(Context context, String appId, String secret) {
	}

	public static void preLoad(String placementId, AdFormat format) {
	}

	public static void showInterstitial(Activity activity, String placementId) {
		interstitialsShown++;
	}
}
