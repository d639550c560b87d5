// Stand-in for the ad service's full-screen ad: an ad never loads here, so isLoaded is false and
// show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "ad requested for " + adUnitId + "; the stand-in serves no ad");
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false here; the real one turns true once an ad loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
