package resources;

import com.alrotra.carracing4kids.R;

/**
 * String resource ids, taken from the generated resources.
 */
public abstract class StringIds {

	/**
	 * Read from R once, when this class is first loaded.
	 */
	public static int appLink = R.string.appLink;
	public static int contactLink = R.string.contactLink;
}
