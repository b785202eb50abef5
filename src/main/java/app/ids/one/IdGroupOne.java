/*
 * Holds three fixed integer ids in public, non-final static fields.
 */
package app.ids.one;

public abstract class IdGroupOne {
    public static int firstId = 2131230820;
    public static int secondId = 2131230888;
    public static int thirdId = 2131230928;
}
