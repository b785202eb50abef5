// Stand-in for the consent SDK's privacy options form: no form is shown.
package consent;

import android.app.Activity;

import b1.b_2;

public class ActivityDialogHelper {

	/** Shows the privacy options form; answers with no error. */
	public static void showConsentDialog(Activity activity, b_2 listener) {
		listener.a(null);
	}
}
