// Stand-in for the ads SDK's ad request.
package h0;

public class g_2 {

	/** Builder of an ad request. */
	public static class a_2 {
		public g_2 g() {
			return new g_2();
		}
	}
}
