// Stand-in for the ads SDK's load error.
package h0;

public class m_2 extends b_2 {
}
