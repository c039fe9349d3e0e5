// Stand-in for AppLovin's interstitial: shows no ad and calls no network; the call is logged.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {

	public static void show(Activity activity) {
		Log.i("AppLovinInterstitialAd", "show");
	}
}
