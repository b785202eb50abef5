/*
 * Holds one fixed integer id in a public, non-final static field.
 */
package app.ids.five;

public abstract class IdGroupFive {
    public static int firstId = 2131230926;
}
