package res;

import com.alrotra.carracing4kids.R;

/**
 * Raw sound resource ids, taken from the generated resources.
 */
public abstract class RawResIds {

	/**
	 * Read from R once, when this class is first loaded.
	 */
	public static int calmBgm = R.raw.calm_bgm;
	public static int fastBgm = R.raw.fast_bgm;
	public static int coin = R.raw.coin;
	public static int crash = R.raw.crash;
	public static int levelClear = R.raw.level_clear;
}
