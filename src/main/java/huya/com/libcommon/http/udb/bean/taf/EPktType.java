/*
 * Enum-like class that maps fourteen packet kinds to integer wire codes and to their names. Each
 * private constructor call registers its constant in the static __values array at an explicit
 * slot. The two convert methods search that array linearly and return null when nothing matches.
 * Request and response kinds use paired codes; for example, kTLoginReq is 100 and kTLoginRsp is
 * 101.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class EPktType {
    public static final int _kTDownMsg = 301;
    public static final int _kTHeartBeatReq = 108;
    public static final int _kTHeartBeatRsp = 109;
    public static final int _kTLoginReq = 100;
    public static final int _kTLoginRsp = 101;
    public static final int _kTLogoutReq = 102;
    public static final int _kTLogoutRsp = 103;
    public static final int _kTSubReq = 104;
    public static final int _kTSubRsp = 105;
    public static final int _kTUnbindGuidReq = 201;
    public static final int _kTUnbindGuidRsp = 202;
    public static final int _kTUnsubReq = 106;
    public static final int _kTUnsubRsp = 107;
    public static final int _kTUpMsg = 300;
    /**
     * Its length must equal the number of constants. The slot is set by the constructor's first
     * argument and is unrelated to the wire code; for example, kTDownMsg has code 301 and sits in
     * slot 13. Every slot must be filled, because both convert methods call methods on each entry
     * without a null check.
     */
    private static EPktType[] __values = new EPktType[14];
    public static final EPktType kTDownMsg = new EPktType(13, _kTDownMsg, "kTDownMsg");
    public static final EPktType kTHeartBeatReq = new EPktType(8, _kTHeartBeatReq, "kTHeartBeatReq");
    public static final EPktType kTHeartBeatRsp = new EPktType(9, _kTHeartBeatRsp, "kTHeartBeatRsp");
    public static final EPktType kTLoginReq = new EPktType(0, _kTLoginReq, "kTLoginReq");
    public static final EPktType kTLoginRsp = new EPktType(1, _kTLoginRsp, "kTLoginRsp");
    public static final EPktType kTLogoutReq = new EPktType(2, _kTLogoutReq, "kTLogoutReq");
    public static final EPktType kTLogoutRsp = new EPktType(3, _kTLogoutRsp, "kTLogoutRsp");
    public static final EPktType kTSubReq = new EPktType(4, _kTSubReq, "kTSubReq");
    public static final EPktType kTSubRsp = new EPktType(5, _kTSubRsp, "kTSubRsp");
    public static final EPktType kTUnbindGuidReq = new EPktType(10, _kTUnbindGuidReq, "kTUnbindGuidReq");
    public static final EPktType kTUnbindGuidRsp = new EPktType(11, _kTUnbindGuidRsp, "kTUnbindGuidRsp");
    public static final EPktType kTUnsubReq = new EPktType(6, _kTUnsubReq, "kTUnsubReq");
    public static final EPktType kTUnsubRsp = new EPktType(7, _kTUnsubRsp, "kTUnsubRsp");
    public static final EPktType kTUpMsg = new EPktType(12, _kTUpMsg, "kTUpMsg");
    /**
     * Name that toString returns and that convert(String) matches against; the constructor
     * overwrites the initial empty string.
     */
    private String __T = new String();
    private int __value;

    private EPktType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        // This runs during static initialization, so __values must be declared above the
        // constants; otherwise it would still be null at this point.
        __values[index] = this;
    }

    /**
     * Scans the slots in order and compares wire codes: convert(101) returns kTLoginRsp, while an
     * unlisted code such as 110 returns null, so callers must check the result.
     */
    public static EPktType convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name, so convert("kTUpMsg") returns kTUpMsg; a
     * null argument never equals any name and yields null.
     */
    public static EPktType convert(String str) {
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
