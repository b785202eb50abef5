// Stand-in for the ads SDK's rewarded ad load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
	/** The load failed. */
	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	/** An ad was loaded. */
	public void onAdLoaded(RewardedAd ad) {
	}
}
