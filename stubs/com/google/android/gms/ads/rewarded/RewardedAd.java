// Stand-in for the ads SDK's rewarded ad: loads need no network and showing shows nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
	/** Set only by tests: the next loads fail. */
	public static boolean failLoads;
	/** Set only by tests: the next shows fail. */
	public static boolean failShows;

	FullScreenContentCallback callback;

	/** Loads an ad; the report reaches the callback later, through the main thread's queue. */
	public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
		boolean fail = failLoads;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fail)
				loadCallback.onAdFailedToLoad(new LoadAdError());
			else
				loadCallback.onAdLoaded(new RewardedAd());
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows the ad: nothing is shown, the callback hears of a dismissal or a failure to show. */
	public void show(Activity activity) {
		// Unlike the SDK's show, no reward listener is taken, so no reward is ever earned.
		boolean fail = failShows;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback == null)
				return;
			if (fail)
				callback.onAdFailedToShowFullScreenContent(new AdError());
			else
				callback.onAdDismissedFullScreenContent();
		});
	}
}
