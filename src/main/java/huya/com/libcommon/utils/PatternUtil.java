package huya.com.libcommon.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens.
 */
public class PatternUtil {
    /** 6 to 20 characters with at least one letter and one digit, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isPswAvailable(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isNumberic(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
