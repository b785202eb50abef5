/*
 * Holds eighteen fixed integer ids in public static fields that are not final, so any class can
 * read them or overwrite them at runtime. The fields are declared out of the order their names
 * suggest. That has no effect, because each field starts from its own constant and none depends on
 * another.
 */
package app.ids.six;

public abstract class IdGroupSeven {
    public static int eighteenthId = 2131230919;
    public static int eighthId = 2131230803;
    public static int eleventhId = 2131230821;
    public static int fifteenthId = 2131230889;
    public static int firstId = 2131230759;
    public static int fourteenthId = 2131230887;
    public static int fourthId = 2131230764;
    public static int ninthId = 2131230804;
    public static int seventeenthId = 2131230915;
    public static int seventhId = 2131230796;
    public static int sixteenthId = 2131230894;
    public static int sixthId = 2131230767;
    public static int tenthId = 2131230806;
    public static int thirdId = 2131230761;
    public static int thirteenthId = 2131230883;
    public static int twelfthId = 2131230843;
    public static int fifthId = 2131230765;
    public static int secondId = 2131230760;
}
