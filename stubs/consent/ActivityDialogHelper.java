// Stand-in for the consent SDK's privacy options form: no form is shown.
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public class ActivityDialogHelper {

	/** Shows the privacy options form; answers with no error. */
	public static void showConsentDialog(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
