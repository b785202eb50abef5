/*
 * Five animation resource ids as consecutive integer literals, shared through static fields.
 */
package app.storage;

public abstract class AnimResIds {

	public static int animId1 = 2131558400;
	public static int animId2 = 2131558401;
	public static int animId3 = 2131558402;
	public static int animId4 = 2131558403;
	public static int animId5 = 2131558404;
}
