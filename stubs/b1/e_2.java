// Stand-in for the consent SDK's form error.
package b1;

public class e_2 {
}
