package com.zalratec.stitch.camera.shape;

import android.app.Application;

/**
 * pos is the slot of Utility.Urilist that the picture goes into, flipPos the slot of its mirrored
 * copy.
 */
public class MyApplication extends Application {

	public static int pos = 0;
	public static int flipPos = 1;
}
