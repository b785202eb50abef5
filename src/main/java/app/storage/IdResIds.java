package app.storage;

/**
 * Resource id constants; the named ones are the ad unit strings. Several of these share numeric
 * values with StyleResIds, so they only work within their own resource lookups.
 */
public abstract class IdResIds {
	public static int bannerAdUnit = 2131623966;
	public static int idId2 = 2131623998;
	public static int idId3 = 2131623999;
	public static int idId4 = 2131624000;
	public static int rewardedAdUnit = 2131624001;
	public static int idId6 = 2131624017;
	public static int idId7 = 2131624020;
	public static int idId8 = 2131624032;
}
