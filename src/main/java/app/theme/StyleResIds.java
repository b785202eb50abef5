/*
 * Twenty-one style resource ids as literals, ascending with gaps from 2131624003 to 2131624034.
 */
package app.theme;

public abstract class StyleResIds {

	/**
	 * Gaps in the run, such as 2131624017 and 2131624020, equal idId6 and idId7 in IdResIds, so
	 * each value must go to the lookup for its own resource type.
	 */
	public static int styleId1 = 2131624003;
	public static int styleId2 = 2131624004;
	public static int styleId3 = 2131624005;
	public static int styleId4 = 2131624006;
	public static int styleId5 = 2131624007;
	public static int styleId6 = 2131624008;
	public static int styleId7 = 2131624010;
	public static int styleId8 = 2131624011;
	public static int styleId9 = 2131624012;
	public static int styleId10 = 2131624013;
	public static int styleId11 = 2131624014;
	public static int styleId12 = 2131624015;
	public static int styleId13 = 2131624016;
	public static int styleId14 = 2131624023;
	public static int styleId15 = 2131624024;
	public static int styleId16 = 2131624025;
	public static int styleId17 = 2131624026;
	public static int styleId18 = 2131624027;
	public static int styleId19 = 2131624028;
	public static int styleId20 = 2131624029;
	public static int styleId21 = 2131624034;
}
