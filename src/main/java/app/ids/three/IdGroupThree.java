/*
 * Holds one fixed integer id in a public, non-final static field.
 */
package app.ids.three;

public abstract class IdGroupThree {
    public static int firstId = 2131230927;
}
