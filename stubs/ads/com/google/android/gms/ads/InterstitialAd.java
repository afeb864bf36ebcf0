// Stand-in for the ad service's full-screen ad: only the members the screens call. It asks no
// server and delivers no ad, so its listener is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * loadAd and show are empty here; the SDK fetches an ad and shows it full screen.
	 */
	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
