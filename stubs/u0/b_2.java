// Stand-in for the ads SDK's rewarded ad load callback.
package u0;

import h0.m_2;

public abstract class b_2 {
	/** The load failed. */
	public void a(m_2 loadAdError) {
	}

	/** An ad was loaded. */
	public void b(a_2 ad) {
	}
}
