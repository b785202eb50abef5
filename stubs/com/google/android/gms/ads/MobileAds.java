// Stand-in for the ads SDK's entry point: no network, initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

	/** Initialises the SDK and reports completion through the main thread's queue. */
	public static void a(Context context, n0.c_2 listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(new n0.b_2()));
	}
}
