/*
 * Color resource ids shared as static fields: one literal, and the rest copied from R.color.
 */
package app.storage;

import com.alrotra.carracing4kids.R;

public abstract class ColorResIds {

	/**
	 * This is a fixed number, so it does not follow R.color when the resources are regenerated.
	 */
	public static int colorId1 = 2131099749;
	public static int dark = R.color.dark;
	public static int light = R.color.light;
	public static int score = R.color.score;
	public static int road = R.color.road;
	public static int outline = R.color.outline;
	public static int message = R.color.message;
	public static int highlight = R.color.highlight;
	public static int border = R.color.border;
}
