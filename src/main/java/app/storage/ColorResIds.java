package app.storage;

/**
 * Color resource id constant. Its value must match the current generated resources.
 */
public abstract class ColorResIds {

	public static int colorId1 = 2131099749;
}
