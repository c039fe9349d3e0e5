/*
 * Robolectric tests of SplashActivity, the app's launcher. The first launch shows the walkthrough
 * once, and every launch shows the choose dialog until a choice is stored. Start, Share App, More
 * Apps, Google+ and the back key are checked through the intents they start and the log entries of
 * the ad calls. The static helpers here are also used by PictureFlowTest and ShareActivityTest.
 */
package com.zalratec.stitch.camera.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Starts the launcher activity as a device would, with the app's signatures in place. */
	static SplashActivity startSplash() {
		Application app = RuntimeEnvironment.getApplication();
		// The mutable package info is the one the package manager hands out, so the signature set
		// here is what the app sees if it reads its signatures.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0102") };
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the manifest's launcher entry resolves to SplashActivity before building it.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Finds views by their visible text, as a user would, and clicks the first match; it
		// throws if no view carries that text.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static boolean logged(String tag, String message) {
		// True when any entry under the tag has exactly this message, since the ad calls leave
		// nothing on screen to inspect.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	static void install(String packageName) {
		// A bare package with no activities, enough for code that only asks whether the package is
		// installed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void startShowsBannerAndAdAndOpensWalkthroughOnlyOnce() {
		SplashActivity splash = startSplash();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		RelativeLayout main = (RelativeLayout) splash.findViewById(R.id.main);
		assertEquals(2, main.getChildCount());
		assertTrue(logged("AdBuddiz", "showAd"));
		// The first launch opens the walkthrough and stores "walk", so a second launch starts
		// nothing.
		assertEquals(HelpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.getSharedPreferences("camera", Context.MODE_PRIVATE).getBoolean("walk", false));

		assertNull(shadowOf(startSplash()).getNextStartedActivity());
	}

	@Test
	public void walkthroughStepsThroughThreePagesAndCloses() {
		// The help intent from a first launch is reused to build the walkthrough.
		Intent help = shadowOf(startSplash()).getNextStartedActivity();
		HelpActivity walkthrough = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		ImageView image = (ImageView) walkthrough.findViewById(R.id.image);
		assertEquals(R.drawable.help01, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		assertEquals(R.drawable.help02, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		assertEquals(R.drawable.help03, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Still open on the last page; only the tap after it closes the walkthrough.
		assertFalse(walkthrough.isFinishing());
		image.performClick();
		assertTrue(walkthrough.isFinishing());
	}

	@Test
	public void chooseDialogueShowsUntilAChoiceIsMade() {
		startSplash();
		startSplash();
		// One dialog per launch while no choice is stored, including the first launch.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChooseDialogue);
		assertTrue(dialog.isShowing());

		SplashActivity splash = startSplash();
		shadowOf(splash).getNextStartedActivity();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_camera).performClick();
		// A choice dismisses the dialog and opens CameraActivity with "gallery" false for the
		// camera button.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent camera = shadowOf(splash).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		assertFalse(camera.getBooleanExtra("gallery", true));

		// After the choice a new launch adds no dialog, so the count stays at the three shown
		// before it.
		startSplash();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void enterOpensCamera() {
		SplashActivity splash = startSplash();
		// Takes the walkthrough intent off the queue so the next started intent is the camera one.
		shadowOf(splash).getNextStartedActivity();
		click(splash, "Start");
		assertEquals(CameraActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareAppOffersTheStoreLink() {
		SplashActivity splash = startSplash();
		shadowOf(splash).getNextStartedActivity();
		click(splash, "Share App");
		Intent chooser = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Share App wraps a send of the store link in a chooser.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zalratec.stitch.camera.shape"));
	}

	@Test
	public void moreAppsShowsTheWall() {
		click(startSplash(), "More Apps");
		// More Apps starts no activity; the interstitial call is seen only in its log.
		assertTrue(logged("SmartWall", "showInterstitial"));
	}

	@Test
	public void googlePlusGetsTheCaptionOrItsStorePage() {
		SplashActivity splash = startSplash();
		shadowOf(splash).getNextStartedActivity();
		click(splash, "Google+");
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Without the package, Google+ opens its store page in a view intent.
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.plus", store.getDataString());

		// After install, the caption goes straight to that package as plain text.
		install("com.google.android.apps.plus");
		click(splash, "Google+");
		Intent send = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("com.google.android.apps.plus", send.getPackage());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalratec.stitch.camera.shape"));
	}

	@Test
	public void backIsConsumedAndShowsAds() {
		SplashActivity splash = startSplash();
		// The down event is reported as handled, so back doesn't close the launcher.
		assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());
		// Back asks for two ads instead of finishing the activity.
		assertTrue(logged("StartAppAd", "onBackPressed"));
		assertTrue(logged("AppInterstitial", "showInterstitial"));
	}
}
