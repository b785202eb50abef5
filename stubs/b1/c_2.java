// Stand-in for the consent SDK's consent information: the update needs no network.
package b1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
	/** Set only by tests: the next updates fail. */
	public static boolean failUpdates;
	/** Set only by tests: the privacy options status. */
	public static c_3 privacyOptions = c_3.REQUIRED;
	/** Set only by tests: ads may not be requested, as when consent is declined. */
	public static boolean adsRefused;

	boolean updated;

	/** Privacy options requirement status. */
	public enum c_3 {
		NOT_REQUIRED, REQUIRED
	}

	public interface b_3 {
		void a();
	}

	public interface a_3 {
		void a(e_2 formError);
	}

	/** Updates the consent information; the answer comes later, through the main thread's queue. */
	public void c(Activity activity, d_2 params, b_3 onSuccess, a_3 onFailure) {
		boolean fail = failUpdates;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fail) {
				onFailure.a(new e_2());
			} else {
				updated = true;
				onSuccess.a();
			}
		});
	}

	/** Whether ads may be requested. */
	public boolean b() {
		return updated && !adsRefused;
	}

	public c_3 a() {
		return privacyOptions;
	}
}
