// Stand-in for the AdBuddiz ad network: shows no ad and calls no network; each call is logged.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {

	private static final String TAG = "AdBuddiz";

	public static void setPublisherKey(String key) {
		Log.i(TAG, "setPublisherKey");
	}

	public static void cacheAds(Activity activity) {
		Log.i(TAG, "cacheAds");
	}

	public static void showAd(Activity activity) {
		Log.i(TAG, "showAd");
	}
}
