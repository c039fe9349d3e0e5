// Small working replacement for the share library: the app only uses network 1, the Facebook app,
// which gets the image and the text as an ACTION_SEND.
package com.ank.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareLib {

	private Activity activity;
	private String text;
	private Uri imageUri;

	public ShareLib(Activity activity, int network, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void setFbAppId(String appId) {
	}

	public void setImageUri(Uri uri) {
		imageUri = uri;
	}

	public void Share(int network) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setPackage("com.facebook.katana");
		activity.startActivity(intent);
	}
}
