// Stand-in for the ads SDK's banner listener.
package h0;

public abstract class d_2 {
	/** The load failed. */
	public void f(m_2 loadAdError) {
	}

	/** An ad was loaded. */
	public void n() {
	}
}
