// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad server is reachable here): only the
// members this app calls.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		/**
		 * Ignores the id, unlike the SDK, which records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
