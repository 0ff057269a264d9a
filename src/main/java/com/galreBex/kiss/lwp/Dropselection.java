/*
 * Lets the user pick one of four drop effect tiles. Each tile writes a fixed value through
 * CommomPref.seteffect, then requests an interstitial and closes the screen. The OK button closes
 * without writing, so the stored effect stays as it was. onCreate adds two banners, to mainLayout
 * and mainLayout1, prepares the interstitial and then wires the clicks.
 */
package com.galreBex.kiss.lwp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Dropselection extends Activity {
	/**
	 * Values written per tile: DropNone 3, Drop1 0, Drop2 1, Drop3 2, so the stored number does
	 * not follow the tiles' order.
	 */
	RelativeLayout DropNone,Drop1,Drop2,Drop3;
	Button OK;
	Context context=this;
	InterstitialAd interstitialAds ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.raineffectselection);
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
		// Must come after interstitialAds is created, since loadAds calls loadAd on it.
		loadAds();
		ButonclickListner();
	}
	private void ButonclickListner() {
		DropNone=(RelativeLayout)findViewById(R.id.DropNone);
		DropNone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation Animhoriscroll = AnimationUtils
						.loadAnimation(context, R.anim.anim_1);
				v.startAnimation(Animhoriscroll);
				// 3 is also geteffect's default, so choosing this tile gives the same result as
				// never choosing.
				CommomPref.seteffect(context, 3);
				loadAds();
				finish();
			}
		});
		Drop1=(RelativeLayout)findViewById(R.id.Drop1);
		Drop1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation Animhoriscroll = AnimationUtils
						.loadAnimation(context, R.anim.anim_1);
				v.startAnimation(Animhoriscroll);
				CommomPref.seteffect(context, 0);
				loadAds();
				finish();
			}
		});

		Drop2=(RelativeLayout)findViewById(R.id.Drop2);
		Drop2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation Animhoriscroll = AnimationUtils
						.loadAnimation(context, R.anim.anim_1);
				v.startAnimation(Animhoriscroll);
				CommomPref.seteffect(context, 1);
				loadAds();
				finish();
			}
		});
		// Drop3 is looked up by the id Drsop2, so the layout must keep that id for this lookup to
		// find the tile.
		Drop3=(RelativeLayout)findViewById(R.id.Drsop2);
		Drop3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation Animhoriscroll = AnimationUtils
						.loadAnimation(context, R.anim.anim_1);
				v.startAnimation(Animhoriscroll);
				CommomPref.seteffect(context, 2);
				loadAds();
				finish();
			}
		});
		// Only closes the screen; the effect stays whatever was stored last.
		OK=(Button)findViewById(R.id.btn_ok);
		OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation Animhoriscroll = AnimationUtils
						.loadAnimation(context, R.anim.anim_1);
				v.startAnimation(Animhoriscroll);
				loadAds();
				finish();
			}
		});
	}
	/**
	 * Requests an interstitial and shows it only if isLoaded is already true when checked.
	 */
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
	public void onBackPressed() {
		super.onBackPressed();
		loadAds();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadAds();
	}
}
