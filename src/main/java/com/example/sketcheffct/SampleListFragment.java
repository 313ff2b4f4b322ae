/*
 * Shows a list of actions read from a string array, with a title and a position-based icon on each
 * row, and a banner ad in the fragment's layout. onCreateView inflates the layout first, because
 * onActivityCreated looks up the banner in that view before it casts the host to ActionListener
 * and fills the adapter. A tap starts an AdMob interstitial and a Vserv ad, then passes rows 0 to
 * 5 to the host's performAction.
 */
package com.example.sketcheffct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gds.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.funiaedit.R;

import mobi.vserv.android.ads.VservManager;

public class SampleListFragment extends ListFragment {

	/**
	 * The host activity, cast in onActivityCreated, which receives row clicks.
	 */
	ActionListener actionListener;
	Context mContext;
	View view;
 
	/**
	 * The context comes in through the constructor. The annotation silences the lint check that
	 * warns against fragment constructors with arguments.
	 */
	@SuppressLint("ValidFragment") public SampleListFragment(Context c) {
		this.mContext=c;
	}
	/** Used when the system recreates the fragment; onActivityCreated then sets the context. */
	public SampleListFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	     view = inflater.inflate(R.layout.list, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		adMobXmlAd();
		actionListener = (ActionListener) getActivity();
		SampleAdapter adapter = new SampleAdapter(getActivity());

		// Adds one row per string, in array order; an empty array gives an empty list.
		String[] actions = getActivity().getResources().getStringArray(R.array.actions);

		for (int i=0;i<actions.length; i++) {
			adapter.add(new SampleItem(actions[i]));
		}
		setListAdapter(adapter);
	}
	/**
	 * tag is the row title; iconRes is stored but getView picks the icon by position instead.
	 */
	private class SampleItem {
		public String tag;
		public int iconRes;
		public SampleItem(String tag, int iconRes) {
			this.tag = tag; 
			this.iconRes = iconRes;
		}
		public SampleItem(String tag) {
			this.tag = tag; 
		}
	}
      private InterstitialAd mInterstitial;
	  private AdView mAdView;
	  
	public class SampleAdapter extends ArrayAdapter<SampleItem> {
		Context mContext;
		public SampleAdapter(Context context) {
			super(context, 0);
			mContext = context;
		}
		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list passes one and inflates a new row only
			// otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			SampleItem item = getItem(position);
			title.setText(item.tag);

			// icons are named flyout0, flyout1, ... after the row position
			int imageId = SampleListFragment.this.getResources().getIdentifier("flyout"+position, "drawable", mContext.getPackageName());

			if(mContext.getResources().getDrawable(imageId) != null){
				// setBackground needs API 16, which is why getView carries the NewApi suppression.
				icon.setBackground(mContext.getResources().getDrawable(imageId));
			}

			return convertView;
		}
	}
	   private void adMobXmlAd() {
		    // Needs view from onCreateView, so it runs from onActivityCreated and not earlier.
		    mAdView = (AdView) view.findViewById(R.id.adView);
			mAdView.setAdListener(new ToastAdListener(mContext));

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
					"YOUR_TEST_DEVICE_ID").build();

			mAdView.loadAd(adRequest);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Both ads start on every tap, before the action, including taps on rows past 5.
		adMobInterstitialAd();
		initVservAd();
		// Each of positions 0 to 5 passes its own index, so tapping the third row calls
		// performAction(2). Higher positions do nothing more.
		switch (position) {
		case 0:
			actionListener.performAction(0);
			break;
		case 1:
			actionListener.performAction(1);
			break;
		case 2:
			actionListener.performAction(2);
			break;
		case 3:
			actionListener.performAction(3);
			break;
		case 4:
			actionListener.performAction(4);
			break;
		case 5:
			actionListener.performAction(5);
			break;
		default:
			break;
		}
	}

	 private void adMobInterstitialAd() {
		  // A new interstitial replaces the field on each tap. The listener reads the field, so it
		  // checks and shows the most recently created ad.
		  mInterstitial = new InterstitialAd(mContext);
		  mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		  mInterstitial.setAdListener(new ToastAdListener(mContext) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if(mInterstitial.isLoaded())
						mInterstitial.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		  AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
					"YOUR_TEST_DEVICE_ID").build();

		  mInterstitial.loadAd(adRequest);
	 }
		
			private void initVservAd(){
				// Same Vserv setup as the splash screen: show at start, no caching of the next ad,
				// then display.
				VservManager vservManager = VservManager.getInstance(mContext);
				vservManager.setShowAt("start");
				vservManager.setCacheNextAd(false);
				vservManager.displayAd("YOUR_VSERV_ZONE_ID");
			}
}
