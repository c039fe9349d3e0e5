// Stand-in for the SmartWall ad network: shows no ad and calls no network; the interstitial is logged.
package com.smartapp.banner.add;

import android.app.Activity;
import android.util.Log;

public class SmartWall {

	public SmartWall(Activity activity, boolean auto) {
	}

	public void showInterstitial() {
		Log.i("SmartWall", "showInterstitial");
	}
}
