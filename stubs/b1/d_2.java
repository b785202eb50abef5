// Stand-in for the consent SDK's request parameters.
package b1;

public class d_2 {

	/** Builder of request parameters. */
	public static class a_2 {
		public a_2 b(boolean underAgeOfConsent) {
			return this;
		}

		public d_2 a() {
			return new d_2();
		}
	}
}
