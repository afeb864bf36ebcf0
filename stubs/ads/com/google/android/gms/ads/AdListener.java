// Stand-in for the ad service's listener: only the members the screens call. No ad is ever
// delivered, so nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
