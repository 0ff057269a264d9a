/*
 * Settings hub whose two buttons open Backgroundselection and Dropselection, each click also
 * requesting an interstitial. onCreate adds two banners and prepares the interstitial. Then widget
 * finds the buttons and OnClickListener wires them. Back press returns to SetWallpaperActivity,
 * which applies the stored background.
 */
package com.galreBex.kiss.lwp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyWallpaperSettings extends Activity {
	Button Btn_bACKGROUND,Btn_Drop;
	Context mContext=this;
	InterstitialAd interstitialAds ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interid);
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId(Global.bannerid);
		mAdView.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, param);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		AdView mAdView1 = new AdView(this);
		mAdView1.setAdUnitId(Global.bannerid1);
		mAdView1.setAdSize(AdSize.BANNER);
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.mainLayout1);
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout1.addView(mAdView1, param1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest1);

		loadAds();
		widget();
		// Must follow widget, since it calls methods on the button fields that widget assigns.
		OnClickListener();
	}


	private void OnClickListener() {
		Btn_bACKGROUND.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Backgroundselection only saves the index; the choice is applied when
				// SetWallpaperActivity next builds its intent.
				startActivity(new Intent(MyWallpaperSettings.this, Backgroundselection.class));
				loadAds();
			}
		});	
		Btn_Drop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWallpaperSettings.this, Dropselection.class));
				loadAds();
			}
		});	
	}
	
	private void widget() {
		Btn_bACKGROUND=(Button) findViewById(R.id.Btn_bACKGROUND);
		Btn_Drop=(Button) findViewById(R.id.Btn_Drop);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(this, SetWallpaperActivity.class);
		// CLEAR_TOP finishes any activities above an existing SetWallpaperActivity in the task
		// instead of starting another one on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		loadAds();
		// Ends this screen so it is not left on the back stack under the relaunched
		// SetWallpaperActivity.
		finish();
		super.onBackPressed();
	}
	public void loadAds()
	{
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest1);
		if(interstitialAds.isLoaded())
		{
			interstitialAds.show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadAds();
	}
}
