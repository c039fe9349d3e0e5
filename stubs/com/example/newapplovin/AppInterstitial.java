// Stand-in for the AppLovin interstitial helper: shows no ad and calls no network; the interstitial is logged.
package com.example.newapplovin;

import android.app.Activity;
import android.util.Log;

public class AppInterstitial {

	public AppInterstitial(Activity activity, boolean auto) {
	}

	public void showInterstitial() {
		Log.i("AppInterstitial", "showInterstitial");
	}
}
