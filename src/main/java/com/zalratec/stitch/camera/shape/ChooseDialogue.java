package com.zalratec.stitch.camera.shape;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

/**
 * Asks where the picture comes from. Either choice stores "ok" so the dialog is not shown again,
 * and opens CameraActivity with the "gallery" extra telling which of the two to use.
 */
public class ChooseDialogue extends Dialog implements View.OnClickListener {

	private Activity activity;

	public ChooseDialogue(Activity activity, String name) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choosedialog);
		findViewById(R.id.from_camera).setOnClickListener(this);
		findViewById(R.id.from_gallary).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("camera", Context.MODE_PRIVATE).edit();
		editor.putBoolean("ok", true);
		editor.commit();
		dismiss();
		Intent i = new Intent(activity, CameraActivity.class);
		i.putExtra("gallery", view.getId() == R.id.from_gallary);
		activity.startActivity(i);
	}
}
