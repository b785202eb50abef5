// Stand-in for the consent SDK's form dismissed listener.
package b1;

public interface b_2 {
	void a(e_2 formError);
}
