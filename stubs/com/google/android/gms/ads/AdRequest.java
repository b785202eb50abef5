// Stand-in for the ads SDK's ad request.
package com.google.android.gms.ads;

public class AdRequest {

	/** Builder of an ad request. */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
