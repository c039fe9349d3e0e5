package com.zalratec.stitch.camera.shape;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * No screen of its own: asks the device's camera app, or its gallery when the "gallery" extra is
 * set, for the picture, mirrors it and opens FrameActivity. A cancel, or a picture that can't be
 * read or mirrored, goes back.
 */
public class CameraActivity extends Activity {

	private static final int TAKE_PICTURE = 1;
	private static final int PICK_PICTURE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Utility(this);
		File file = Utility.createFile();
		if (getIntent().getBooleanExtra("gallery", false)) {
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, PICK_PICTURE);
		} else {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(i, TAKE_PICTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_PICTURE)
				Utility.setUri(data.getData(), MyApplication.pos);
			if (Utility.setFlipUri())
				startActivity(new Intent(this, FrameActivity.class));
		}
		finish();
	}
}
