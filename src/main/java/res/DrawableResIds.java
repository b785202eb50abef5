package res;

import com.alrotra.carracing4kids.R;

/**
 * Drawable resource ids, taken from the generated resources.
 */
public abstract class DrawableResIds {

	/**
	 * Read from R once, when this class is first loaded.
	 */
	public static int coin = R.drawable.coin;
	public static int goal = R.drawable.goal;
}
