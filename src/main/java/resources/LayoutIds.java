package resources;

import com.alrotra.carracing4kids.R;

/**
 * Layout resource ids, taken from the generated resources.
 */
public abstract class LayoutIds {

	/**
	 * Read from R once, when this class is first loaded.
	 */
	public static int pause = R.layout.pause;
}
