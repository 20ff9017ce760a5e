/*
 * Initializes the Ads SDK off the UI thread and records the outcome on the owning
 * PlayFlingActivity. doInBackground hands off to initAdsSdk, and onPostExecute passes its Boolean
 * to onAdsInitResult.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.AsyncTask;

import com.wandoujia.ads.sdk.Ads;

class AdsInitTask extends AsyncTask<Void,Void,Boolean>
{
	final PlayFlingActivity activity;
	AdsInitTask(PlayFlingActivity activity)
	{
		super();
		this.activity = activity;
	}
	/**
	 * Any exception from Ads.init becomes false instead of escaping the background thread.
	 */
	protected Boolean initAdsSdk(Void...params)
	{
		try
		{
			System.out.println("---begin Ads.init:" + activity.adsLoaded);
			Ads.init(activity,"YOUR_APP_ID", "YOUR_APP_SECRET");
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	/**
	 * Runs on the UI thread. PlayFlingActivity.onDestroy later reads adsLoaded to decide whether
	 * to show the preloaded interstitial.
	 */
	protected void onAdsInitResult(Boolean initResult) {
		System.out.println("---onPostExecute:" + initResult);
		if (initResult == true) 
		{
			activity.adsLoaded = true;

			Ads.preLoad("YOUR_INTERSTITIAL_AD_ID",
					com.wandoujia.ads.sdk.Ads.AdFormat.interstitial);
		}
		else
		{
			activity.adsLoaded = false;
		}
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		return initAdsSdk(params);
	}

	@Override
	protected void onPostExecute(Boolean initResult) {
		onAdsInitResult(initResult);
	}
}
