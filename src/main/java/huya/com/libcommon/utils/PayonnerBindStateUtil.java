package huya.com.libcommon.utils;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Whether a user bound a Payoneer account (state per udb id, 1 bound).
 */
public class PayonnerBindStateUtil {

    public static void setPayonnerBindState(long udbId, int state) {
        SharedPreferenceManager.WriteIntPreferences(CommonConstant.PAYONNER_BIND_STATE_FILE, String.valueOf(udbId), state);
    }
}
