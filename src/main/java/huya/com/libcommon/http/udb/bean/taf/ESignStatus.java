/*
 * Enum-like class of five status constants coded 0 to 4, each registered in __values at the slot
 * equal to its code. The constructors fill the array during static initialization. The two convert
 * methods look up a constant by code or by exact name, and they return null for anything unlisted.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class ESignStatus {
    public static final int _ELEC_SIGNING = 3;
    public static final int _INVITING = 1;
    public static final int _SIGN_ILLEGAL = 4;
    public static final int _SUCCESS = 0;
    public static final int _VERIFYING = 2;
    /**
     * The constants are declared alphabetically rather than by code, but each one writes to its
     * own slot. After initialization the array is therefore ordered SUCCESS, INVITING, VERIFYING,
     * ELEC_SIGNING, SIGN_ILLEGAL.
     */
    private static ESignStatus[] __values = new ESignStatus[5];
    public static final ESignStatus ELEC_SIGNING = new ESignStatus(3, _ELEC_SIGNING, "ELEC_SIGNING");
    public static final ESignStatus INVITING = new ESignStatus(1, _INVITING, "INVITING");
    public static final ESignStatus SIGN_ILLEGAL = new ESignStatus(4, _SIGN_ILLEGAL, "SIGN_ILLEGAL");
    public static final ESignStatus SUCCESS = new ESignStatus(0, _SUCCESS, "SUCCESS");
    public static final ESignStatus VERIFYING = new ESignStatus(2, _VERIFYING, "VERIFYING");
    private String __T = new String();
    private int __value;

    private ESignStatus(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(4) returns SIGN_ILLEGAL, and a code of -1 or 5 returns null.
     */
    public static ESignStatus convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    public static ESignStatus convert(String str) {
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
