// Stand-in for the ads SDK's rewarded ad: loads need no network and showing shows nothing.
package u0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h0.g_2;
import h0.l_2;
import h0.m_2;

public class a_2 {
	/** Set only by tests: the next loads fail. */
	public static boolean failLoads;
	/** Set only by tests: the next shows fail. */
	public static boolean failShows;

	l_2 callback;

	/** Loads an ad; the report reaches the callback later, through the main thread's queue. */
	public static void b(Context context, String adUnitId, g_2 adRequest, b_2 loadCallback) {
		boolean fail = failLoads;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fail)
				loadCallback.a(new m_2());
			else
				loadCallback.b(new a_2());
		});
	}

	public void c(l_2 callback) {
		this.callback = callback;
	}

	/** Shows the ad: nothing is shown, the callback hears of a dismissal or a failure to show. */
	public void e(Activity activity) {
		boolean fail = failShows;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback == null)
				return;
			if (fail)
				callback.c(new h0.b_2());
			else
				callback.b();
		});
	}
}
