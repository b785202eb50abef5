package app.storage;

/**
 * Resource id constants; the named ones are views of the game layout. They must stay in step with
 * the generated resource table or the lookups resolve to the wrong item.
 */
public abstract class DrawableResIds {
	public static int drawableId1 = 2131230779;
	public static int bannerFrame = 2131230780;
	public static int drawableId3 = 2131230802;
	public static int drawableId4 = 2131230815;
	public static int drawableId5 = 2131230816;
	public static int loadingOverlay = 2131230838;
	public static int gameView = 2131230842;
	public static int drawableId8 = 2131230858;
	public static int drawableId9 = 2131230862;
	public static int drawableId10 = 2131230864;
	public static int drawableId11 = 2131230882;
}
