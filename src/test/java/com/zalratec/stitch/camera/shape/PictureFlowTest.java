/*
 * Robolectric tests that run the whole picture path: the choose dialog on SplashActivity,
 * CameraActivity with a played camera app or gallery, the mirrored copy written by Utility,
 * FrameActivity's stitching and saving, and ShareActivity showing the result. Each picture is a
 * small JPEG, red on the left and blue on the right, so mirroring and stitching are checked by
 * sampling one pixel in each half. Utility.Urilist is static and cleared before each test.
 * MyApplication.flipPos is restored after the one test that changes it.
 */
package com.zalratec.stitch.camera.shape;

import static com.zalratec.stitch.camera.shape.SplashActivityTest.startSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureFlowTest {

	private File folder;

	/** The device's media provider: its scan of a picture's path gives the file's Uri back. */
	public static class MediaScanner extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever the method name, the path passed as arg comes back as a file Uri under
			// EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * Only call gives an answer; query returns no cursor and the write operations change
		 * nothing.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() {
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		// Registering under MediaStore.AUTHORITY makes this provider answer the media authority
		// for the rest of the test.
		Robolectric.buildContentProvider(MediaScanner.class).create(media);
		// Urilist is static, so entries left by an earlier test would otherwise shift the expected
		// lists.
		Utility.Urilist.clear();
		// The folder where the tests expect body_0.jpg for slot pos and body_1.jpg for slot
		// flipPos.
		folder = new File(Environment.getExternalStorageDirectory(), "zoom camera");
	}

	/** A 20x10 JPEG, red on the left half and blue on the right, as a camera app would write. */
	static void writePicture(File file) throws IOException {
		Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.RED);
		// Clipping to x 10..20 makes the blue fill cover only the right half.
		canvas.clipRect(10, 0, 20, 10);
		canvas.drawColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		// Even at quality 100, JPEG coding blurs colours near the red/blue edge, so the tests
		// sample pixels well inside each half.
		picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	static boolean isRed(int pixel) {
		// Thresholds instead of exact colours, since the decoded JPEG is only close to pure red or
		// blue.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
	}

	static boolean isBlue(int pixel) {
		return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
	}

	/** Plays the camera app or the gallery for the CameraActivity that the intent opens. */
	private Intent takePicture(Intent open, int resultCode) throws IOException {
		// setup runs create, start and resume, so onCreate has already asked for the picture
		// before the request is read.
		Activity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
		Intent request = shadowOf(camera).getNextStartedActivity();
		Intent result = null;
		// A capture request names its target file in EXTRA_OUTPUT, and the picture is only written
		// there for an OK result, as a cancelled camera would leave it.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
			Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (resultCode == Activity.RESULT_OK)
				writePicture(new File(output.getPath()));
		} else {
			// A pick request gets its answer as the data Uri of the result intent.
			assertEquals(Intent.ACTION_PICK, request.getAction());
			File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
			writePicture(picked);
			result = new Intent().setData(Uri.fromFile(picked));
		}
		// receiveResult passes the result to onActivityResult, which finishes the activity whether
		// or not a picture arrived.
		shadowOf(camera).receiveResult(request, resultCode, result);
		assertTrue(camera.isFinishing());
		// Null when nothing was started after the result, which the failure tests check for.
		return shadowOf(camera).getNextStartedActivity();
	}

	private Intent chooseFirstTime(int button) {
		SplashActivity splash = startSplash();
		// The first started activity is the first-launch walkthrough; taking it off the queue
		// leaves the camera request from the dialog as the next one.
		shadowOf(splash).getNextStartedActivity();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void cameraPictureIsMirroredStitchedSavedAndShared() throws IOException {
		Intent frame = takePicture(chooseFirstTime(R.id.from_camera), Activity.RESULT_OK);
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
		// The camera file fills slot 0 and its mirror slot 1.
		assertEquals(Arrays.asList(Uri.fromFile(new File(folder, "body_0.jpg")), Uri.fromFile(new File(folder, "body_1.jpg"))), Utility.Urilist);
		Bitmap mirror = BitmapFactory.decodeFile(new File(folder, "body_1.jpg").getPath());
		// In the mirror the left half, red in the original, is now blue, and the right half is
		// red.
		assertTrue(isBlue(mirror.getPixel(2, 5)));
		assertTrue(isRed(mirror.getPixel(17, 5)));
		FrameActivity frameActivity = Robolectric.buildActivity(FrameActivity.class, frame).setup().get();
		Bitmap stitched = ((BitmapDrawable) ((ImageView) frameActivity.findViewById(R.id.mainimage)).getDrawable()).getBitmap();
		// Two 20x10 pictures side by side give 40x10, with the original in x 0..19 and the mirror
		// in x 20..39.
		assertEquals(40, stitched.getWidth());
		assertEquals(10, stitched.getHeight());
		assertTrue(isRed(stitched.getPixel(2, 5)));
		assertTrue(isBlue(stitched.getPixel(17, 5)));
		assertTrue(isBlue(stitched.getPixel(22, 5)));
		assertTrue(isRed(stitched.getPixel(37, 5)));

		// The done view runs onDone, which saves the stitch and starts ShareActivity.
		frameActivity.findViewById(R.id.doneview).performClick();
		File saved = new File(new File(Environment.getExternalStorageDirectory(), "text"), FrameActivity.filePath);
		assertTrue(saved.exists());
		assertEquals(saved.getAbsolutePath(), frameActivity.getSharedPreferences("camera", Context.MODE_PRIVATE).getString("uri", null));
		Intent share = shadowOf(frameActivity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) shareActivity.findViewById(R.id.shareimage)).getDrawable()).getBitmap();
		// The share screen shows the saved stitch at its full 40 pixel width.
		assertEquals(40, shown.getWidth());
	}

	@Test
	public void galleryPictureTakesThePictureSlot() throws IOException {
		Intent open = chooseFirstTime(R.id.from_gallary);
		assertTrue(open.getBooleanExtra("gallery", false));
		Intent frame = takePicture(open, Activity.RESULT_OK);
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		// The picked file's own Uri takes slot 0, and only the mirror is written into the folder.
		assertEquals(Arrays.asList(Uri.fromFile(picked), Uri.fromFile(new File(folder, "body_1.jpg"))), Utility.Urilist);
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
	}

	@Test
	public void secondPictureReplacesBothSlots() throws IOException {
		// After the first choice no dialog appears, so the second picture is started with the
		// Start button.
		takePicture(chooseFirstTime(R.id.from_gallary), Activity.RESULT_OK);
		SplashActivity splash = startSplash();
		SplashActivityTest.click(splash, "Start");
		takePicture(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK);
		// Both slots are overwritten in place: the list stays at two entries, with the camera file
		// back in slot 0.
		assertEquals(Arrays.asList(Uri.fromFile(new File(folder, "body_0.jpg")), Uri.fromFile(new File(folder, "body_1.jpg"))), Utility.Urilist);
	}

	@Test
	public void cancelGoesBackWithNothingWritten() throws IOException {
		// A cancelled capture opens nothing, body_0.jpg has no content and no mirror is made.
		assertNull(takePicture(chooseFirstTime(R.id.from_camera), Activity.RESULT_CANCELED));
		assertEquals(0, new File(folder, "body_0.jpg").length());
		assertFalse(new File(folder, "body_1.jpg").exists());
	}

	@Test
	public void pictureThatCannotBeReadOrMirroredGoesBack() throws IOException {
		File mirror = new File(folder, "body_1.jpg");
		// A directory where body_1.jpg should go makes writing the mirror fail, so setFlipUri
		// reports false and FrameActivity is not opened.
		mirror.mkdirs();
		assertNull(takePicture(chooseFirstTime(R.id.from_camera), Activity.RESULT_OK));
		mirror.delete();
		// Second case: the gallery returns the Uri of a file that doesn't exist, so again nothing
		// opens and no mirror is written.
		Activity camera = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("gallery", true)).setup().get();
		Uri missing = Uri.fromFile(new File(folder, "missing.jpg"));
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(missing));
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertFalse(mirror.exists());
	}

	@Test
	public void setUriAppendsAfterTheLastEntryAndReplacesAnExistingOne() {
		Uri a = Uri.parse("file:///a"), b = Uri.parse("file:///b"), c = Uri.parse("file:///c");
		// Slot 0 and then slot 1 append in order, and setting slot 0 again replaces a instead of
		// inserting c.
		Utility.setUri(a, 0);
		Utility.setUri(b, 1);
		assertEquals(Arrays.asList(a, b), Utility.Urilist);
		Utility.setUri(c, 0);
		assertEquals(Arrays.asList(c, b), Utility.Urilist);
	}

	@Test
	public void setFlipUriDoesNothingWhenBothSlotsAreOne() {
		// createFile leaves one entry in Urilist and no file in the folder, and with both slots
		// equal setFlipUri must add no entry and write no file.
		Utility.createFile();
		MyApplication.flipPos = MyApplication.pos;
		try {
			Utility.setFlipUri();
		} finally {
			// flipPos is static and shared with later tests, so it is reset even if setFlipUri
			// throws.
			MyApplication.flipPos = 1;
		}
		assertEquals(1, Utility.Urilist.size());
		assertEquals(0, folder.list().length);
	}
}
