// Stand-in for the consent SDK's entry point: no network, no form is shown.
package b1;

import android.app.Activity;
import android.content.Context;

public class f_2 {

	/** The consent information of this app. */
	public static c_2 a(Context context) {
		return new c_2();
	}

	/** Loads and shows the consent form if required; answers with no error. */
	public static void b(Activity activity, b_2 listener) {
		listener.a(null);
	}
}
