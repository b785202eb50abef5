// Stand-in for the ads SDK's ad error.
package h0;

public class b_2 {
}
