/*
 * Enum-like class with EAssit (code 1) and ESysNotify (code 2), which the constructors place in
 * __values at slots 0 and 1. convert searches those slots by code or by name and returns null when
 * neither constant matches.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class ESessionType {
    public static final int _EAssit = 1;
    public static final int _ESysNotify = 2;
    /**
     * Here the slot index is one less than the code (EAssit is in slot 0 but has code 1), so a
     * slot index must never be used as a code.
     */
    private static ESessionType[] __values = new ESessionType[2];
    public static final ESessionType EAssit = new ESessionType(0, _EAssit, "EAssit");
    public static final ESessionType ESysNotify = new ESessionType(1, _ESysNotify, "ESysNotify");
    private String __T = new String();
    private int __value;

    private ESessionType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(0) returns null because no constant has code 0, and convert(2) returns
     * ESysNotify.
     */
    public static ESessionType convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    public static ESessionType convert(String str) {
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
