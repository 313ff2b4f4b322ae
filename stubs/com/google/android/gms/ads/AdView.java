// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain view whose banner always loads,
// answered on the main looper after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Always reports a load, never onAdFailedToLoad, unlike the SDK, whose requests can fail.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(getContext().getMainLooper()).post(new Runnable() {
			public void run() {
				if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}
}
