// Stand-in for the Vserv ad SDK's VservManager (no ad server is reachable here): it logs each ad
// request instead of showing an ad.
package mobi.vserv.android.ads;

import android.content.Context;
import android.util.Log;

public class VservManager {
	private static VservManager sInstance;
	private String mShowAt;
	private boolean mCacheNextAd;

	public static VservManager getInstance(Context context) {
		if (sInstance == null)
			sInstance = new VservManager();
		return sInstance;
	}

	public void setShowAt(String showAt) {
		mShowAt = showAt;
	}

	public void setCacheNextAd(boolean cacheNextAd) {
		mCacheNextAd = cacheNextAd;
	}

	public void displayAd(String zoneId) {
		Log.i("VservManager", "ad for zone " + zoneId + " at " + mShowAt + ", cache next: " + mCacheNextAd);
	}
}
