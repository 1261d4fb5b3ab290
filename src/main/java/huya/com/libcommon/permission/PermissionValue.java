package huya.com.libcommon.permission;

/**
 * The answer for one permission: type GRANTED (1), DENIED (2, may be asked again) or NEVER_ASK
 * (4, only the settings screen can grant it now).
 */
public class PermissionValue {
    public static final int GRANTED = 1;
    public static final int DENIED = 2;
    public static final int NEVER_ASK = 4;

    public final String permission;
    public final int type;

    public PermissionValue(String permission, int type) {
        this.permission = permission;
        this.type = type;
    }

    @Override
    public String toString() {
        return permission + "=" + type;
    }
}
