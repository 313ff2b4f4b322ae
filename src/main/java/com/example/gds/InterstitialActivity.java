/*
 * Shows a splash screen that starts a Vserv ad and loads an AdMob interstitial, then moves on to
 * MainActivity after a fixed delay. onCreate sets the Vserv options before calling displayAd,
 * builds the ad request and posts a delayed jump through mHandler. The listener shows the
 * interstitial as soon as it has loaded. goToNextActivity brings MainActivity forward and finishes
 * this screen, so Back does not return here.
 */
package com.example.gds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.sketcheffct.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.funiaedit.R;

import mobi.vserv.android.ads.VservManager;

public class InterstitialActivity extends Activity {
	private InterstitialAd mInterstitial;
	/**
	 * Wait in milliseconds before moving on; 2000 gives two seconds.
	 */
	int delayMillis = 2000;
	Handler mHandler;
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial);
		
		//Vserv integration
		mContext = this;
		VservManager vservManager = VservManager.getInstance(mContext);
		vservManager.setShowAt("start");
		vservManager.setCacheNextAd(false);
		vservManager.displayAd("YOUR_VSERV_ZONE_ID");
		
		//create the interstitial ad
		try {
			mInterstitial = new InterstitialAd(this);
			mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		} catch (Exception e) {
		}

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				"YOUR_TEST_DEVICE_ID").build();

		mInterstitial.loadAd(adRequest);

		mHandler = new Handler();

		// The jump is posted whether or not the ad loads, so the screen leaves after the delay in
		// either case.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				goToNextActivity();
			}

		}, delayMillis);

		// add listener for ad load/error hooks
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows the ad over this screen only once isLoaded confirms it is ready.
				if (mInterstitial.isLoaded())
					mInterstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						goToNextActivity();
					}

				}, delayMillis);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving early, by Back, cancels the pending move on.
		mHandler.removeCallbacksAndMessages(null);
	}
	protected void goToNextActivity() {
		Intent i = new Intent(mContext, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
		// a new one, and finish then drops this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}
}
