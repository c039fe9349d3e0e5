/*
 * Serves as the entry screen: it initialises the StartApp and AdBuddiz SDKs, builds a Banner with
 * bottom-aligned layout params, and on first launch opens HelpActivity. Its buttons start
 * CameraActivity, a plain-text share chooser, an ad wall, or a Google+ share of the app's store
 * link. The "walk" and "ok" flags in the "camera" preferences decide whether the walkthrough and
 * ChooseDialogue appear. Back is consumed to show ads rather than close the screen.
 */
package com.zalratec.stitch.camera.shape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.banner.android.add.Banner;
import com.example.newapplovin.AppInterstitial;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.smartapp.banner.add.SmartWall;
import com.startapp.android.publish.StartAppAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressLint("NewApi")
public class SplashActivity extends Activity {

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;
	private Banner banner;
	private StartAppAd startAppAd;
	private SmartWall wall;
	private AppInterstitial appInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		setContentView(R.layout.activity_main);
		
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);

		RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
		RelativeLayout.LayoutParams layoutParamsControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.WRAP_CONTENT); 
		layoutParamsControl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsControl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		banner= new Banner(this, main, layoutParamsControl);
		
		
		StartAppAd.showSplash(this, savedInstanceState);
		
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		StartAppAd.showSlider(this);
		
		appInterstitial=new AppInterstitial(this, true);
		
		wall=new SmartWall(this, false);
		
		//for walkthrough
		mSharedPreferences = getSharedPreferences("camera",  Context.MODE_PRIVATE);
		new AidsClass(this,"camera");
		boolean walk=mSharedPreferences.getBoolean("walk", false);
		boolean ok=mSharedPreferences.getBoolean("ok", false);

		if(!ok)
			new ChooseDialogue(this, "walk");
		// "walk" defaults to false, so the first launch opens HelpActivity and stores true with a
		// synchronous commit, and later launches skip it.
		if(!walk)
		{
			Intent i=new Intent(SplashActivity.this,HelpActivity.class);
			startActivity(i);
			editor=mSharedPreferences.edit();
			editor.putBoolean("walk", true);
			editor.commit();
		}
		try {
			// Logs a Base64 SHA-1 digest of each signing certificate under "MY KEY HASH:"; both
			// lookup failures are caught and leave nothing logged.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

	}

	public void enter(View view)
	{
		Intent i1=new Intent(this,CameraActivity.class);
		startActivity(i1);

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the press goes to startAppAd and appInterstitial is
		// shown instead of the activity finishing; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startAppAd.onBackPressed();
			appInterstitial.showInterstitial();
		return true;
		}
		else
			return super.onKeyDown(keyCode, event);

	}

	
	public void onShare(View v)
	{
		startShareMediaActivity();
	}
	
	public void onMore(View v)
	{
		wall.showInterstitial();
	}
	public void onGoogle(View v)
	{
		  forGoogle();
	}
	
	/**
	 * String.format puts the package name into the single %s of the store link.
	 */
	private String getCaptionShareApp()
	  {
	    String str = "";
	    str = str + "Hey there,\n\nI found this awesome Zoom Camera app on the Play Store.";
	    str = str + "\nIt's so cute and adorable";
	    str = str + "\nDownload it for free on: \nhttps://play.google.com/store/apps/details?id=%s";
	    return String.format(str, getPackageName());
	  }
	
	
	private void startShareMediaActivity(){
		   Intent intent = new Intent(Intent.ACTION_SEND);
		   intent.setType("*/*");
		   intent.putExtra(Intent.EXTRA_SUBJECT, "Shape Camera");
		   intent.putExtra(Intent.EXTRA_TEXT, "Hey, Hope You are doing Great.This is awesome image for you. I am sure you will love it."+"Download more from :https://play.google.com/store/apps/details?id="+getPackageName());
		   startActivity(Intent.createChooser(intent, "Share Image"));
	}
	
	/**
	 * When the Google+ package is installed, a text/plain share of the caption goes straight to
	 * it; the app label is looked up only for logging and falls back to "(unknown)". Otherwise the
	 * Play Store page for that package opens.
	 */
	public void forGoogle(){
		boolean existing = isPackageExists("com.google.android.apps.plus");
		if (existing) {
			Context context = getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = null;
			try {
				applicationInfo = packageManager
						.getApplicationInfo(getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
			}
			String appName = (String) (applicationInfo != null
					? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
			Log.d("check", "appName="+ appName);
			Log.d("check", "packageName="+ getPackageName());
			
			Intent shareIntent = ShareCompat.IntentBuilder.from(this)
					.setText(getCaptionShareApp())
					.setType("text/plain")
					.getIntent()
					.setPackage("com.google.android.apps.plus");
			startActivity(shareIntent);

		} else {
			Intent storeIntent = new Intent(Intent.ACTION_VIEW);
			storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus"));
			startActivity(storeIntent);
		}
	}
/**
 * Matches the exact package name against installed applications, stops at the first hit, and
 * returns false when nothing matches.
 */
public boolean isPackageExists(String targetPackage){
		
		boolean status=false;
		PackageManager pm=this.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage))  {
            	status=true;
                break;
             }
        }
        
        return status;
	}

}
