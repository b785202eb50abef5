/*
 * Holds one fixed integer id in a public, non-final static field.
 */
package app.ids.two;

public abstract class IdGroupTwo {
    public static int firstId = 2131230924;
}
