/*
 * Enum-like class of twenty message-type constants with wire codes 1 to 5 and 7 to 21, each of
 * which its constructor registers in __values at an explicit slot. The slot is not the code: no
 * constant has code 6, so codes below 6 sit at slot code−1 and codes above 6 at slot code−2.
 * convert maps a code or an exact name back to its constant by linear search and returns null when
 * nothing matches.
 */
package huya.com.libcommon.http.udb.bean.taf;

public final class ESysMsgType {
    public static final int _kBindPhone = 2;
    public static final int _kChangePswd = 1;
    public static final int _kCoAnchorCommissionChg = 20;
    public static final int _kCoCommissionChg = 21;
    public static final int _kCommissionChg = 14;
    public static final int _kDiamondDeduct = 11;
    public static final int _kDiamondGrant = 10;
    public static final int _kGM = 7;
    public static final int _kGemDeduct = 13;
    public static final int _kGemGrant = 12;
    public static final int _kGemToCommission = 19;
    public static final int _kGoldDeduct = 9;
    public static final int _kGoldGrant = 8;
    public static final int _kLiveForbid = 5;
    public static final int _kPlatForbid = 3;
    public static final int _kResetIcon = 16;
    public static final int _kResetLiveNotice = 17;
    public static final int _kResetName = 15;
    public static final int _kResetRoomName = 18;
    public static final int _kRoomForbid = 4;
    /**
     * There are twenty slots and every one is filled. For example, kChangePswd (code 1) is in slot
     * 0, kGM (code 7) in slot 5, and kCoCommissionChg (code 21) in slot 19. A new constant needs a
     * larger array and an unused slot. An index past the end throws during class initialization,
     * and a reused index replaces the earlier constant, which convert can then no longer find.
     */
    private static ESysMsgType[] __values = new ESysMsgType[20];
    public static final ESysMsgType kBindPhone = new ESysMsgType(1, _kBindPhone, "kBindPhone");
    public static final ESysMsgType kChangePswd = new ESysMsgType(0, _kChangePswd, "kChangePswd");
    public static final ESysMsgType kCoAnchorCommissionChg = new ESysMsgType(18, _kCoAnchorCommissionChg, "kCoAnchorCommissionChg");
    public static final ESysMsgType kCoCommissionChg = new ESysMsgType(19, _kCoCommissionChg, "kCoCommissionChg");
    public static final ESysMsgType kCommissionChg = new ESysMsgType(12, _kCommissionChg, "kCommissionChg");
    public static final ESysMsgType kDiamondDeduct = new ESysMsgType(9, _kDiamondDeduct, "kDiamondDeduct");
    public static final ESysMsgType kDiamondGrant = new ESysMsgType(8, _kDiamondGrant, "kDiamondGrant");
    public static final ESysMsgType kGM = new ESysMsgType(5, _kGM, "kGM");
    public static final ESysMsgType kGemDeduct = new ESysMsgType(11, _kGemDeduct, "kGemDeduct");
    public static final ESysMsgType kGemGrant = new ESysMsgType(10, _kGemGrant, "kGemGrant");
    public static final ESysMsgType kGemToCommission = new ESysMsgType(17, _kGemToCommission, "kGemToCommission");
    public static final ESysMsgType kGoldDeduct = new ESysMsgType(7, _kGoldDeduct, "kGoldDeduct");
    public static final ESysMsgType kGoldGrant = new ESysMsgType(6, _kGoldGrant, "kGoldGrant");
    public static final ESysMsgType kLiveForbid = new ESysMsgType(4, _kLiveForbid, "kLiveForbid");
    public static final ESysMsgType kPlatForbid = new ESysMsgType(2, _kPlatForbid, "kPlatForbid");
    public static final ESysMsgType kResetIcon = new ESysMsgType(14, _kResetIcon, "kResetIcon");
    public static final ESysMsgType kResetLiveNotice = new ESysMsgType(15, _kResetLiveNotice, "kResetLiveNotice");
    public static final ESysMsgType kResetName = new ESysMsgType(13, _kResetName, "kResetName");
    public static final ESysMsgType kResetRoomName = new ESysMsgType(16, _kResetRoomName, "kResetRoomName");
    public static final ESysMsgType kRoomForbid = new ESysMsgType(3, _kRoomForbid, "kRoomForbid");
    private String __T = new String();
    private int __value;

    /**
     * Registration happens while the class initializes, so __values must be declared before the
     * constants.
     */
    private ESysMsgType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Compares codes in slot order: convert(19) returns kGemToCommission, while convert(6) returns
     * null because no constant carries that code.
     */
    public static ESysMsgType convert(int need) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == need) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * The name must match exactly and is case-sensitive, so "kResetIcon" finds kResetIcon and
     * "kreseticon" returns null.
     */
    public static ESysMsgType convert(String str) {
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
