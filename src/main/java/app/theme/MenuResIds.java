/*
 * Two adjacent menu resource ids held as literal static fields.
 */
package app.theme;

public abstract class MenuResIds {
	public static int menuId1 = 2131230853;
	public static int menuId2 = 2131230854;
}
