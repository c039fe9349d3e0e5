package com.zalratec.stitch.camera.shape;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Walkthrough: each tap shows the next page, the tap on the last page closes it.
 */
public class HelpActivity extends Activity {

	private int[] pages = { R.drawable.help01, R.drawable.help02, R.drawable.help03 };
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walkthrough);
	}

	public void onNext(View view)
	{
		page++;
		if (page < pages.length)
			((ImageView) view).setImageResource(pages[page]);
		else
			finish();
	}
}
