/*
 * Enum-like class with three popup-style constants, coded 0 to 2, where each constant's slot in
 * __values equals its code. The constructors register the constants during static initialization.
 * The two convert methods map a code or a name back to its constant by linear search, and they
 * return null when no constant matches.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class EPopupStyle {
    public static final int _EPopupStyleCampBlue = 1;
    public static final int _EPopupStyleCampRed = 2;
    public static final int _EPopupStyleNone = 0;
    /**
     * Three slots, one for each constant. The array must be declared before the constants, because
     * their constructors write into it.
     */
    private static EPopupStyle[] __values = new EPopupStyle[3];
    public static final EPopupStyle EPopupStyleCampBlue = new EPopupStyle(1, _EPopupStyleCampBlue, "EPopupStyleCampBlue");
    public static final EPopupStyle EPopupStyleCampRed = new EPopupStyle(2, _EPopupStyleCampRed, "EPopupStyleCampRed");
    public static final EPopupStyle EPopupStyleNone = new EPopupStyle(0, _EPopupStyleNone, "EPopupStyleNone");
    private String __T = new String();
    private int __value;

    private EPopupStyle(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(2) returns EPopupStyleCampRed, while convert(3) matches nothing and
     * returns null.
     */
    public static EPopupStyle convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    public static EPopupStyle convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        return null;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}
