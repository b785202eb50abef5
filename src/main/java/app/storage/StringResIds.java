/*
 * String resource ids: eight fixed literals plus four copied from the generated R.string class.
 */
package app.storage;

import com.alrotra.carracing4kids.R;

public abstract class StringResIds {

	public static int stringId1 = 2131034145;
	public static int stringId2 = 2131034162;
	public static int stringId3 = 2131034184;
	public static int stringId4 = 2131034187;
	public static int stringId5 = 2131034205;
	public static int stringId6 = 2131034216;
	public static int stringId7 = 2131034223;
	public static int stringId8 = 2131034232;
	/**
	 * These four track R.string on each rebuild, while the numbered literals above stay fixed.
	 */
	public static int level = R.string.level;
	public static int menuHint = R.string.menuHint;
	public static int menuSubHint = R.string.menuSubHint;
	public static int levelClear = R.string.levelClear;
}
