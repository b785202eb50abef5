// Stand-in for the consent SDK's consent information: the update needs no network.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	/** Set only by tests: the next updates fail. */
	public static boolean failUpdates;
	/** Set only by tests: the privacy options status. */
	public static PrivacyOptionsRequirementStatus privacyOptions = PrivacyOptionsRequirementStatus.REQUIRED;
	/** Set only by tests: ads may not be requested, as when consent is declined. */
	public static boolean adsRefused;

	boolean updated;

	/** Privacy options requirement status. */
	public enum PrivacyOptionsRequirementStatus {
		NOT_REQUIRED, REQUIRED
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	/** Updates the consent information; the answer comes later, through the main thread's queue. */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		boolean fail = failUpdates;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fail) {
				onFailure.onConsentInfoUpdateFailure(new FormError());
			} else {
				updated = true;
				onSuccess.onConsentInfoUpdateSuccess();
			}
		});
	}

	/** Whether ads may be requested. */
	public boolean canRequestAds() {
		// This is false until an update succeeds on this object, unlike the SDK, which keeps
		// consent across launches.
		return updated && !adsRefused;
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		return privacyOptions;
	}
}
