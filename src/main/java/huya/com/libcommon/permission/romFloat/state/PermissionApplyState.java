package huya.com.libcommon.permission.romFloat.state;

/**
 * The state of the floating-window permission dialog: -1 none shown, 0 showing, 1 answered.
 */
public class PermissionApplyState {
    private static volatile int sDialogState = -1;

    public static void setDialogState(int state) {
        sDialogState = state;
    }
}
