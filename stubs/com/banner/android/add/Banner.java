// Stand-in for the banner ad network's Banner: shows a plain placeholder, loads no ad and calls no network.
package com.banner.android.add;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Banner {

	public Banner(Context context, RelativeLayout layout, RelativeLayout.LayoutParams params) {
		TextView placeholder = new TextView(context);
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.DKGRAY);
		layout.addView(placeholder, params);
	}
}
