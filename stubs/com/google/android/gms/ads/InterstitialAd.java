// Stand-in for the Google Mobile Ads SDK: a full-screen ad that never loads, as there is no ad
// network here, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false, unlike the SDK, where it turns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
