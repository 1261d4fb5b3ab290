/*
 * Enum-like class of five topic constants coded 1 to 5, each registered by its constructor in
 * __values at slot code−1. The convert methods use that array to map a code or a name back to its
 * constant, and they return null when no constant matches.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class ETopicType {
    public static final int _kCountry = 2;
    public static final int _kCountryLang = 5;
    public static final int _kLang = 4;
    public static final int _kPlatform = 3;
    public static final int _kRoom = 1;
    /**
     * kRoom (code 1) fills slot 0, up to kCountryLang (code 5) in slot 4, so the array is ordered
     * by code even though the declarations are alphabetical.
     */
    private static ETopicType[] __values = new ETopicType[5];
    public static final ETopicType kCountry = new ETopicType(1, _kCountry, "kCountry");
    public static final ETopicType kCountryLang = new ETopicType(4, _kCountryLang, "kCountryLang");
    public static final ETopicType kLang = new ETopicType(3, _kLang, "kLang");
    public static final ETopicType kPlatform = new ETopicType(2, _kPlatform, "kPlatform");
    public static final ETopicType kRoom = new ETopicType(0, _kRoom, "kRoom");
    private String __T = new String();
    private int __value;

    private ETopicType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(5) returns kCountryLang, while convert(0) returns null because codes
     * start at 1.
     */
    public static ETopicType convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    public static ETopicType convert(String str) {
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
