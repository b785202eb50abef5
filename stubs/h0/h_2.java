// Stand-in for the ads SDK's ad size, in dp.
package h0;

import android.content.Context;

public class h_2 {
	/** The standard banner. */
	public static final h_2 m = new h_2(320, 50);

	final int width;
	final int height;

	h_2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** A banner as wide as the given width in dp. */
	public static h_2 a(Context context, int widthDp) {
		return new h_2(widthDp, m.height);
	}
}
