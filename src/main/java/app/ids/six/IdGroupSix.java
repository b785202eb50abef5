/*
 * Holds nine fixed integer ids in public, non-final static fields, declared out of name order.
 * Each field is initialized from its own constant, so the order does not matter.
 */
package app.ids.six;

public abstract class IdGroupSix {
    public static int eighthId = 2131099771;
    public static int fifthId = 2131099709;
    public static int firstId = 2131099670;
    public static int fourthId = 2131099708;
    public static int ninthId = 2131099772;
    public static int secondId = 2131099671;
    public static int seventhId = 2131099769;
    public static int sixthId = 2131099768;
    public static int thirdId = 2131099707;
}
