/*
 * Holds one fixed integer id in a public, non-final static field.
 */
package app.ids.four;

public abstract class IdGroupFour {
    public static int firstId = 2131165294;
}
