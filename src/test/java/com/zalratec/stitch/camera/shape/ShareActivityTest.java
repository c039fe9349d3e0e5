/*
 * Robolectric tests of ShareActivity. setUp leaves a tall saved JPEG, filePath and the "uri"
 * preference as FrameActivity would. Each share button is then clicked and the intent it starts,
 * the toast it shows or the dialog it opens is checked, along with the rating prompt on back.
 * Packages are added to Robolectric's package manager to switch a button between its installed and
 * missing paths.
 */
package com.zalratec.stitch.camera.shape;

import static com.zalratec.stitch.camera.shape.SplashActivityTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

	/**
	 * The Uri that the instagram, others and whatsapp buttons send, built from the /sdcard/text
	 * folder and filePath; the facebook button sends the "uri" preference path instead.
	 */
	private static final String STREAM = "file:///sdcard/text/shot.jpg";
	private File saved;

	/** Saves a tall picture and sets "uri" and filePath as FrameActivity does. */
	@Before
	public void setUp() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "text");
		folder.mkdirs();
		saved = new File(folder, "shot.jpg");
		FileOutputStream out = new FileOutputStream(saved);
		// 1000 pixels tall, so the image has to be scaled down to fit the display when it is
		// shown.
		Bitmap.createBitmap(20, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		FrameActivity.filePath = "shot.jpg";
		prefs().edit().putString("uri", saved.getAbsolutePath()).commit();
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("camera", Context.MODE_PRIVATE);
	}

	private static ShareActivity open() {
		return Robolectric.buildActivity(ShareActivity.class).setup().get();
	}

	private static int pixel(ShareActivity share, int id) {
		// The top-left pixel of a view's background bitmap, used to tell whether a button's
		// highlight changed.
		return ((BitmapDrawable) share.findViewById(id).getBackground()).getBitmap().getPixel(0, 0);
	}

	/** Taps a dialog button; the dialog hands the tap on through the main looper. */
	private static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the click handler that the dialog posted, before the assertions look at its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void installSender(String packageName) throws Exception {
		// The activity's class is the package name plus ".Send", which the tests expect as the
		// started component.
		ComponentName sender = new ComponentName(packageName, packageName + ".Send");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(sender);
		pm.addIntentFilterForActivity(sender, new IntentFilter(Intent.ACTION_SEND, "image/*"));
	}

	@Test
	public void opensShowingTheSavedImageSampledToTheDisplay() {
		ShareActivity share = open();
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareimage)).getDrawable()).getBitmap();
		assertTrue(shown.getHeight() < 1000);
		// The lower bound matches a sample size of ceil(1000 / display height): on an 800 pixel
		// display that is 2, so the image must be at least 500 tall.
		assertTrue(shown.getHeight() >= 1000 / (int) Math.ceil(1000f / share.getResources().getDisplayMetrics().heightPixels));
		assertEquals(2, ((RelativeLayout) share.findViewById(R.id.mainrelative)).getChildCount());
	}

	@Test
	public void facebookHighlightsAndSendsTheImage() {
		ShareActivity share = open();
		int normal = pixel(share, R.id.facebook);
		share.findViewById(R.id.facebook).performClick();
		// A click changes the button's background, so its top-left pixel differs from the one
		// before.
		assertTrue(normal != pixel(share, R.id.facebook));
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.facebook.katana", send.getPackage());
		// The stream is the preference's absolute path parsed as it is, with no file scheme.
		assertEquals(Uri.parse(saved.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void instagramGetsTheImageOrAnOfferToInstallIt() {
		ShareActivity share = open();
		share.findViewById(R.id.instagram).performClick();
		// Without the instagram package a dialog offers the store, and its positive button opens
		// the store page.
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.instagram.android", shadowOf(share).getNextStartedActivity().getDataString());

		// Once the package is known, the same click sends the image straight to it with no dialog.
		install("com.instagram.android");
		share.findViewById(R.id.instagram).performClick();
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals("image/*", send.getType());
		assertEquals("com.instagram.android", send.getPackage());
		assertEquals(Uri.parse(STREAM), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void othersOpensAChooserOfThePng() {
		ShareActivity share = open();
		share.findViewById(R.id.others).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		assertEquals(Uri.parse(STREAM), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The shared text ends in the app's store link, built from its package name.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalratec.stitch.camera.shape"));
	}

	@Test
	public void twitterAndWhatsappLaunchTheirSenderOrSayTheyAreMissing() throws Exception {
		ShareActivity share = open();
		share.findViewById(R.id.twitter).performClick();
		// With no resolvable sender each button only shows a toast, and the view with id startover
		// acts as the whatsapp button.
		assertEquals("Twitter not installed", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.startover).performClick();
		assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());

		installSender("com.twitter.android");
		installSender("com.whatsapp");
		share.findViewById(R.id.twitter).performClick();
		// After installSender each click starts that package's Send activity directly.
		assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.Send"), shadowOf(share).getNextStartedActivity().getComponent());
		share.findViewById(R.id.startover).performClick();
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Send"), send.getComponent());
		assertEquals(Uri.parse(STREAM), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backAsksForARatingUntilOneIsGiven() {
		ShareActivity share = open();
		share.onBackPressed();
		// Back first shows a dialog titled with the app name instead of closing.
		assertEquals(share.getString(R.string.app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		tap(DialogInterface.BUTTON_NEGATIVE);
		// The negative button adds one to "count" and closes the screen.
		assertEquals(1, prefs().getInt("count", 0));
		assertTrue(share.isFinishing());

		share = open();
		share.onBackPressed();
		tap(DialogInterface.BUTTON_NEUTRAL);
		// The neutral button sets "rated" and opens a chooser around a mail intent for feedback,
		// then closes.
		assertEquals(1, prefs().getInt("rated", 0));
		Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(share.isFinishing());

		share = open();
		share.onBackPressed();
		// Once "rated" is set, back closes the screen directly.
		assertTrue(share.isFinishing());
	}

	@Test
	public void loveItOpensTheStorePageAndKeepsTheScreen() {
		ShareActivity share = open();
		share.onBackPressed();
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, prefs().getInt("rated", 0));
		assertEquals("market://details?id=com.zalratec.stitch.camera.shape", shadowOf(share).getNextStartedActivity().getDataString());
		// The positive button sets "rated" and opens the market page, but the screen stays open.
		assertFalse(share.isFinishing());
	}
}
