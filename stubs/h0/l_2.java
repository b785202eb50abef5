// Stand-in for the ads SDK's full screen content callback.
package h0;

public abstract class l_2 {
	/** The ad was dismissed. */
	public void b() {
	}

	/** The ad failed to show. */
	public void c(b_2 adError) {
	}
}
