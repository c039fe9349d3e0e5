/*
 * Reads each Uri of Utility.Urilist through the content resolver, decodes it and draws the
 * pictures side by side, top-aligned, on one ARGB_8888 bitmap. That bitmap is kept in stitched so
 * onDone can reuse it. onDone writes it to a new file, keeps the file's name in the static
 * filePath and its absolute path under "uri" in the "camera" preferences, then starts
 * ShareActivity.
 */
package com.zalratec.stitch.camera.shape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the images of Utility.Urilist stitched left to right; done saves them as a JPEG under the
 * "text" folder of external storage and opens ShareActivity.
 */
public class FrameActivity extends Activity {

	// name of the last saved file in the "text" folder
	public static String filePath;
	private Bitmap stitched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		// Width is the sum of all widths and height the largest height: a 20x10 picture and its
		// 20x10 mirror give a 40x10 canvas.
		int width = 0, height = 0;
		for (Uri uri : Utility.Urilist) {
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				Bitmap image = BitmapFactory.decodeStream(in);
				in.close();
				images.add(image);
				width += image.getWidth();
				height = Math.max(height, image.getHeight());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stitched = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(stitched);
		int left = 0;
		for (Bitmap image : images) {
			// Each picture starts at the running x offset, so in the 40x10 example the second
			// picture is drawn from x 20.
			canvas.drawBitmap(image, left, 0, null);
			left += image.getWidth();
		}
		((ImageView) findViewById(R.id.mainimage)).setImageBitmap(stitched);
	}

	public void onDone(View view)
	{
		File folder = new File(Environment.getExternalStorageDirectory(), "text");
		folder.mkdirs();
		try {
			// createTempFile picks a name not yet in the folder, so earlier saves are kept.
			File file = File.createTempFile("image", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			stitched.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			filePath = file.getName();
			SharedPreferences.Editor editor = getSharedPreferences("camera", Context.MODE_PRIVATE).edit();
			editor.putString("uri", file.getAbsolutePath());
			editor.commit();
			startActivity(new Intent(this, ShareActivity.class));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
