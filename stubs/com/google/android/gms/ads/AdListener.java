// Stand-in for the ads SDK's banner listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** The load failed. */
	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	/** An ad was loaded. */
	public void onAdLoaded() {
	}
}
