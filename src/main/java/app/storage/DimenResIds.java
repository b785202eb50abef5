/*
 * Dimension resource ids for other code: twenty-six literal ints, plus textSize copied from the
 * generated R.dimen class.
 */
package app.storage;

import com.alrotra.carracing4kids.R;

public abstract class DimenResIds {

	/**
	 * The literals mostly climb by one but skip values; for example, 2131165276, 2131165285 and
	 * 2131165286 are absent, so an id cannot be computed from its field's index.
	 */
	public static int dimenId1 = 2131165275;
	public static int dimenId2 = 2131165277;
	public static int dimenId3 = 2131165278;
	public static int dimenId4 = 2131165279;
	public static int dimenId5 = 2131165280;
	public static int dimenId6 = 2131165281;
	public static int dimenId7 = 2131165282;
	public static int dimenId8 = 2131165283;
	public static int dimenId9 = 2131165284;
	public static int dimenId10 = 2131165287;
	public static int dimenId11 = 2131165288;
	public static int dimenId12 = 2131165289;
	public static int dimenId13 = 2131165290;
	public static int dimenId14 = 2131165291;
	public static int dimenId15 = 2131165292;
	public static int dimenId16 = 2131165293;
	/**
	 * From here the run jumps to 2131165322, then to 2131165341, and climbs again from 2131165347.
	 */
	public static int dimenId17 = 2131165322;
	public static int dimenId18 = 2131165341;
	public static int dimenId19 = 2131165347;
	public static int dimenId20 = 2131165348;
	public static int dimenId21 = 2131165349;
	public static int dimenId22 = 2131165350;
	public static int dimenId23 = 2131165351;
	public static int dimenId24 = 2131165352;
	public static int dimenId25 = 2131165353;
	public static int dimenId26 = 2131165354;
	public static int textSize = R.dimen.textSize;
}
