/*
 * Layout resource ids as literals; intro and game are adjacent values.
 */
package app.storage;

public abstract class LayoutResIds {

	public static int intro = 2131427362;
	public static int game = 2131427363;
	public static int layoutId3 = 2131427371;
}
