package com.zalratec.stitch.camera.shape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ank.share.ShareLib;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.banner.android.add.Banner;
import com.startapp.android.publish.StartAppAd;

import java.util.List;

public class ShareActivity extends Activity{

	private ShareLib share;
	private String imageuri;
	private Bitmap finalBitmap;
	int rated;
	private ImageView mainImage;
	private ImageView facebookImageView,instaImageView;
	private ImageView otherImageView,whatsappImageView;
	private ImageView twitterView;
	/**
	 * The same "camera" preferences file that supplies "uri" also holds the "rated" and "count"
	 * values written by the rating dialog.
	 */
	SharedPreferences mPrefs;
	SharedPreferences.Editor editor;
	private Banner banner;
	ProgressDialog progress;
	DisplayMetrics metrics;
	private StartAppAd startappAd;
	boolean success=false;
	private String APP_ID="YOUR_FACEBOOK_APP_ID";

	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_final);
			
			startappAd = new StartAppAd(this);
			startappAd.loadAd();
			AppLovinSdk.initializeSdk(this);
			AppLovinInterstitialAd.show(this);
			
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			RelativeLayout main = (RelativeLayout) findViewById(R.id.mainrelative);
			RelativeLayout.LayoutParams layoutParamsControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.WRAP_CONTENT); 
			layoutParamsControl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParamsControl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			banner= new Banner(this, main, layoutParamsControl);
			share=new ShareLib(this, 1, "Beaty Text");

			mainImage=(ImageView)findViewById(R.id.shareimage);

			mPrefs = getApplicationContext().getSharedPreferences("camera", Context.MODE_PRIVATE);
			// The stored value is used both as a file path for decoding and, parsed as a Uri, for
			// the Facebook share.
			imageuri=mPrefs.getString("uri", null);

			// prepareBitmap reads metrics and imageuri, so this call has to stay after both are
			// filled above.
			finalBitmap=prepareBitmap();
			mainImage.setImageBitmap(finalBitmap);

			facebookImageView=(ImageView)findViewById(R.id.facebook);
			instaImageView=(ImageView)findViewById(R.id.instagram);
			otherImageView=(ImageView)findViewById(R.id.others);
			whatsappImageView=(ImageView)findViewById(R.id.startover);
			twitterView=(ImageView)findViewById(R.id.twitter);

		}


	public Bitmap prepareBitmap(){
		    int dw = metrics.widthPixels;
		    int dh = metrics.heightPixels;

		    Log.d("check", "metric.width is "+metrics.widthPixels+"metric height is"+metrics.heightPixels);
		    
			// first pass only reads the image bounds to pick a sample size
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			bmpFactoryOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageuri, bmpFactoryOptions);
			
			// Example: a 4000x3000 image on a 1080x1920 screen gives heightRatio ceil(3000/1920) =
			// 2 and widthRatio ceil(4000/1080) = 4; only the height ratio is applied, so the
			// decode yields about 2000x1500 pixels, and the width ratio is only logged.
			int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)dh);
			int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)dw);
			
			Log.v("HEIGHTRATIO", ""+heightRatio);
			Log.v("WIDTHRATIO", ""+widthRatio);

			// BitmapFactory treats values of 1 or less as 1 and rounds other values down to a
			// power of two, so a height ratio of 3 still decodes at half size.
			bmpFactoryOptions.inSampleSize = heightRatio;

			// This must be reset; otherwise the second decode would again fill only outWidth and
			// outHeight and return no bitmap.
			bmpFactoryOptions.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(imageuri, bmpFactoryOptions);
		}


	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Each handler highlights its own button and resets the other four.
	 */
	public void onFacebook(View view)
	{
		facebookImageView.setBackgroundResource(R.drawable.facebook_hover);
		instaImageView.setBackgroundResource(R.drawable.instagram_normal);
		otherImageView.setBackgroundResource(R.drawable.share_normal);
		whatsappImageView.setBackgroundResource(R.drawable.whatsapp_normal);

		twitterView.setBackgroundResource(R.drawable.twitter_normal);

		// Facebook sharing goes through ShareLib with the app id and the stored image path, not
		// the FrameActivity file used by the other buttons.
		share.setFbAppId(APP_ID);
		share.setImageUri(Uri.parse(imageuri));
		share.Share(1);
	}

	public void onInsta(View view)
	{
		facebookImageView.setBackgroundResource(R.drawable.share_facebook);
		instaImageView.setBackgroundResource(R.drawable.instagram_hover);
		otherImageView.setBackgroundResource(R.drawable.share_normal);
		whatsappImageView.setBackgroundResource(R.drawable.whatsapp_normal);
		twitterView.setBackgroundResource(R.drawable.twitter_normal);

		insta();
	}


	/**
	 * Walks every installed package and treats Instagram as present when any package name contains
	 * "com.instagram.android"; the loop keeps going after a match. If it is present, the image is
	 * sent straight to that package; otherwise a dialog offers to open its store page.
	 */
	private void insta() {

		boolean has=false;
		Log.d("check", "inside instatgram");
		PackageManager manager = this.getPackageManager();
		List<PackageInfo> allPkgs = manager.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		for (PackageInfo pinfo : allPkgs) {
		    if (pinfo.packageName.contains("com.instagram.android")){
		    	has=true;
		    }   
		}
		if(has==true)
		{
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			Log.d("check", "inside instatgram has");

			// The stream is a raw file URI built from FrameActivity.filePath under /sdcard/text,
			// not the image shown on this screen.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/text/"+FrameActivity.filePath));
			share.putExtra(Intent.EXTRA_SUBJECT, "Awesome Image created using Shape Camera");
			share.putExtra(Intent.EXTRA_TEXT, "Awesome Image created using Shape Camera");

			share.setPackage("com.instagram.android");
			startActivity(share);

		}
		else
		{
			Log.d("check", "inside instatgram else");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please Install the Instagram Application to use this option.")
			.setPositiveButton("Install Now", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
					dialog.cancel();
				}
			})
			.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	/**
	 * Picks the MIME type in startShareMediaActivity; onTwitter and onEmail set it true, and
	 * onOthers sets it false just before its call.
	 */
	public boolean isEmail;
	public void onOthers(View view)
	{
		isEmail=false;
		facebookImageView.setBackgroundResource(R.drawable.share_facebook);
		instaImageView.setBackgroundResource(R.drawable.instagram_normal);
		otherImageView.setBackgroundResource(R.drawable.share_hover);
		whatsappImageView.setBackgroundResource(R.drawable.whatsapp_normal);
		twitterView.setBackgroundResource(R.drawable.twitter_normal);
		
		startShareMediaActivity(FrameActivity.filePath);

	}

	/**
	 * onOthers, the caller shown here, always leaves isEmail false, so the type there is
	 * image/png; when isEmail is true the type is message/rfc822. The chooser lists apps accepting
	 * that type and passes the subject, the promo text ending in this app's store link, and the
	 * same file URI as the other buttons.
	 */
	private void startShareMediaActivity(String fileName){
		   Intent intent = new Intent(Intent.ACTION_SEND);
		   if(isEmail)
			   intent.setType("message/rfc822");
		   else
			   intent.setType("image/png");
		
		   
		   intent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///sdcard/text/"+fileName));
		   intent.putExtra(Intent.EXTRA_SUBJECT, "Shape Camera");
		   intent.putExtra(Intent.EXTRA_TEXT, "Hey, Hope You are doing Great.This is awesome image for you. I am sure you will love it."+"Download more from :https://play.google.com/store/apps/details?id="+getPackageName());
		   startActivity(Intent.createChooser(intent, "Share Image"));
	}


	/**
	 * Restricts the send to the Twitter package and asks PackageManager which activities accept
	 * it. It launches the first match whose package contains "com.twitter.android" as an explicit
	 * component in a new task. With no match, a toast says Twitter is missing and nothing is sent.
	 */
	public void onTwitter(View view)
	{
		
		isEmail=true;
		facebookImageView.setBackgroundResource(R.drawable.share_facebook);
		instaImageView.setBackgroundResource(R.drawable.instagram_normal);
		otherImageView.setBackgroundResource(R.drawable.share_normal);
		whatsappImageView.setBackgroundResource(R.drawable.whatsapp_normal);
		twitterView.setBackgroundResource(R.drawable.twitter_hover);
		
		
		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		twitterIntent.setType("image/*");
		twitterIntent.setPackage("com.twitter.android");
		twitterIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/text/"+FrameActivity.filePath));
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(twitterIntent, 0);
		boolean flag = false;
		  for (final ResolveInfo app : activityList) {
		   if (app.activityInfo.packageName.contains("com.twitter.android")) {
		    final ActivityInfo activity = app.activityInfo;
		    final ComponentName name = new ComponentName(
		      activity.applicationInfo.packageName, activity.name);
		    // The launcher category and task flags are added after the query, so they don't narrow
		    // the activities queryIntentActivities returned.
		    twitterIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    twitterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		      | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    twitterIntent.setComponent(name);   
		    startActivity(twitterIntent);
		    flag = true;
		    break;
		   }
		  }
		  
		  if (flag == false) {
		   Toast.makeText(ShareActivity.this, "Twitter not installed",
		     Toast.LENGTH_SHORT).show();
		  }


	}

	/**
	 * Follows the same match-and-launch steps as onTwitter, but for the "com.whatsapp" package,
	 * and highlights the button found as R.id.startover; isEmail is set true though this path
	 * never reads it.
	 */
	public void onEmail(View view)
	{
		
		
		isEmail=true;
		facebookImageView.setBackgroundResource(R.drawable.share_facebook);
		instaImageView.setBackgroundResource(R.drawable.instagram_normal);
		otherImageView.setBackgroundResource(R.drawable.share_normal);
		whatsappImageView.setBackgroundResource(R.drawable.whatsapp_hover);
		twitterView.setBackgroundResource(R.drawable.twitter_normal);
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("image/*");
		waIntent.setPackage("com.whatsapp");
		waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/text/"+FrameActivity.filePath));
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(waIntent, 0);
		boolean flag = false;
		  for (final ResolveInfo app : activityList) {
		   if (app.activityInfo.packageName.contains("com.whatsapp")) {
		    final ActivityInfo activity = app.activityInfo;
		    final ComponentName name = new ComponentName(
		      activity.applicationInfo.packageName, activity.name);
		    waIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		      | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    waIntent.setComponent(name);   
		    startActivity(waIntent);
		    flag = true;
		    break;
		   }
		  }
		  
		  if (flag == false) {
		   Toast.makeText(ShareActivity.this, "Whatsapp not installed",
		     Toast.LENGTH_SHORT).show();
		  }
	}

	/**
	 * Counts "Later" taps for this activity instance only; it starts at 0 on each new
	 * ShareActivity, so the first "Later" stores count 1 whatever was saved before.
	 */
	int counted=0;

	/**
	 * "rated" is re-read from preferences on each press. Above zero the activity finishes at once.
	 * At zero the rating dialog opens, and the activity stays until a dialog button finishes it.
	 * Both paths pass the press to startappAd.
	 */
	@Override
	public void onBackPressed() {
		int rated=mPrefs.getInt("rated", 0);
		if(rated>0)
		{
			startappAd.onBackPressed();
			finish();
		}
		else
		{
			showRateDialoge();
			startappAd.onBackPressed();
			}
	}

	/**
	 * Uses the Holo light panel theme from Honeycomb on and the default builder before it. Because
	 * the dialog can't be cancelled, the three buttons are the only way out. "Later" saves count
	 * and finishes; "Needs Work" saves rated=1, opens a mail chooser and finishes; "Love It!"
	 * saves rated=1 and opens the market page but stays open. Any exception is swallowed, so Back
	 * then leaves the screen open with no dialog.
	 */
	@SuppressLint("NewApi")
	public void showRateDialoge() 
	{
		try
		{
			AlertDialog.Builder builder ;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
			}
			else
			{
				builder = new AlertDialog.Builder(this);
			}

			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.app_name);
			builder.setMessage("We are constantly working to improve this app for you. Please help us by giving your valuable feedback." +
					" \n\nHow about sharing your experience?")
					.setCancelable(false)
					.setNegativeButton("Later", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							SharedPreferences.Editor editor = mPrefs.edit();
							counted++;
							editor.putInt("count", counted);
							editor.commit();
							dialog.cancel();
							
							finish();
						}
					})
					.setNeutralButton("Needs Work", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which) {
							
							SharedPreferences.Editor editor = mPrefs.edit();
							// With rated=1 committed, a later Back on any ShareActivity finishes
							// without showing this dialog again.
							editor.putInt("rated", 1);
							editor.commit();

							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("message/rfc822");

							share.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
							share.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Shape Camera");
							share.putExtra(Intent.EXTRA_TEXT, "");
							startActivity(Intent.createChooser(share, "Choose"));

							dialog.cancel();
							finish();
						}

					})
					.setPositiveButton("Love It!", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putInt("rated", 1);
							editor.commit();
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();

			alert.show();
		}
		catch ( Exception e)
		{
		}

	}
}
