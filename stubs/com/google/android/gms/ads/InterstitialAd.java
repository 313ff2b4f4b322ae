// Stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad server: loadAd answers on
// the main looper after it returns, loaded when an ad unit id was set, else failed; show() uses the
// ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class InterstitialAd {
	private final Handler mHandler;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mHandler.post(new Runnable() {
			public void run() {
				mLoaded = mAdUnitId != null;
				if (mAdListener == null)
					return;
				if (mLoaded)
					mAdListener.onAdLoaded();
				else
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/**
	 * Only logs and clears the loaded flag, unlike the SDK, which displays a full-screen ad.
	 */
	public void show() {
		Log.i("InterstitialAd", "showing interstitial " + mAdUnitId);
		mLoaded = false;
	}
}
