/*
 * Enum-like class with two constants, EPUSH_APP (code 0) and EPUSH_OBS (code 1), which the
 * constructor registers in __values. The convert methods turn a code or a name back into its
 * constant by linear search, and they return null when none matches.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class EPushUrlType {
    public static final int _EPUSH_APP = 0;
    public static final int _EPUSH_OBS = 1;
    /**
     * The length must stay equal to the number of constants; an unfilled slot would make both
     * convert methods throw a NullPointerException.
     */
    private static EPushUrlType[] __values = new EPushUrlType[2];
    public static final EPushUrlType EPUSH_APP = new EPushUrlType(0, _EPUSH_APP, "EPUSH_APP");
    public static final EPushUrlType EPUSH_OBS = new EPushUrlType(1, _EPUSH_OBS, "EPUSH_OBS");
    private String __T = new String();
    private int __value;

    private EPushUrlType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(1) returns EPUSH_OBS, and convert(2) returns null.
     */
    public static EPushUrlType convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    public static EPushUrlType convert(String str) {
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
