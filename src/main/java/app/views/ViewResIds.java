/*
 * View resource ids kept as literal static fields, in two named groups whose values join into one
 * run.
 */
package app.views;

public abstract class ViewResIds {

	/**
	 * This group is kept apart from viewId1 to viewId26 below, although the values adjoin. No
	 * value here repeats one in DrawableResIds or MenuResIds.
	 */
	public static int viewIdHigh1 = 2131230752;
	public static int viewIdHigh2 = 2131230753;
	public static int viewIdHigh3 = 2131230754;
	public static int viewIdHigh4 = 2131230755;
	public static int viewIdHigh5 = 2131230756;
	public static int viewIdHigh6 = 2131230757;
	public static int viewIdHigh7 = 2131230758;
	/**
	 * From here the values jump to 2131230897 and then skip 2131230902–03 and 2131230906–07, so
	 * they cannot be found from viewIdHigh1 by an offset.
	 */
	public static int viewIdHigh8 = 2131230897;
	public static int viewIdHigh9 = 2131230898;
	public static int viewIdHigh10 = 2131230899;
	public static int viewIdHigh11 = 2131230900;
	public static int viewIdHigh12 = 2131230901;
	public static int viewIdHigh13 = 2131230904;
	public static int viewIdHigh14 = 2131230905;
	public static int viewIdHigh15 = 2131230908;
	public static int viewIdHigh16 = 2131230909;

	/**
	 * viewId1 to viewId26 step by one from 2131230726 to 2131230751, and viewIdHigh1 continues at
	 * 2131230752. The two groups therefore form one unbroken sequence up to viewIdHigh7.
	 */
	public static int viewId1 = 2131230726;
	public static int viewId2 = 2131230727;
	public static int viewId3 = 2131230728;
	public static int viewId4 = 2131230729;
	public static int viewId5 = 2131230730;
	public static int viewId6 = 2131230731;
	public static int viewId7 = 2131230732;
	public static int viewId8 = 2131230733;
	public static int viewId9 = 2131230734;
	public static int viewId10 = 2131230735;
	public static int viewId11 = 2131230736;
	public static int viewId12 = 2131230737;
	public static int viewId13 = 2131230738;
	public static int viewId14 = 2131230739;
	public static int viewId15 = 2131230740;
	public static int viewId16 = 2131230741;
	public static int viewId17 = 2131230742;
	public static int viewId18 = 2131230743;
	public static int viewId19 = 2131230744;
	public static int viewId20 = 2131230745;
	public static int viewId21 = 2131230746;
	public static int viewId22 = 2131230747;
	public static int viewId23 = 2131230748;
	public static int viewId24 = 2131230749;
	public static int viewId25 = 2131230750;
	public static int viewId26 = 2131230751;
}
