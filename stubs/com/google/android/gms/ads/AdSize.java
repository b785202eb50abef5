// Stand-in for the ads SDK's ad size, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	/** The standard banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** A banner as wide as the given width in dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		// The height is always 50 dp, unlike the SDK's adaptive height.
		return new AdSize(widthDp, BANNER.height);
	}
}
