// Stand-in for the consent SDK's entry point: no network, no form is shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

	/** The consent information of this app. */
	public static ConsentInformation getConsentInformation(Context context) {
		// This gives a new object on each call, unlike the SDK's single shared one.
		return new ConsentInformation();
	}

	/** Loads and shows the consent form if required; answers with no error. */
	public static void loadAndShowConsentFormIfRequired(Activity activity,
			ConsentForm.OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
