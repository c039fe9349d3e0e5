package com.zalratec.stitch.camera.shape;

import android.app.Activity;
import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * The app's ad helper: shows the AdBuddiz ad that the caller has just cached.
 */
public class AidsClass {

	public AidsClass(Context context, String name) {
		AdBuddiz.showAd((Activity) context);
	}
}
