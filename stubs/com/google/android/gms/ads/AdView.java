// Stand-in for the ads SDK's banner view: a plain solid box of the ad size; loads need no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	/** Set only by tests: the next loads fail. */
	public static boolean failLoads;

	AdSize adSize = AdSize.BANNER;
	AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(144, 202, 249));
	}

	/**
	 * The id is ignored here, unlike the SDK, which needs it to load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Loads an ad; the report reaches the listener later, through the main thread's queue. */
	public void loadAd(AdRequest adRequest) {
		boolean fail = failLoads;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener == null)
				return;
			if (fail)
				adListener.onAdFailedToLoad(new LoadAdError());
			else
				adListener.onAdLoaded();
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
