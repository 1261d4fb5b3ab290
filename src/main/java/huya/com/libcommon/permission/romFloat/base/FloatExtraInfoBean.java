package huya.com.libcommon.permission.romFloat.base;

/**
 * What the floating-window permission dialog tells the user (title and message), when given.
 */
public class FloatExtraInfoBean {
    public String title;
    public String message;
}
