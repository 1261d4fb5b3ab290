/*
 * Every method shares one static Gson. The fromJson overloads catch any exception and return null,
 * so a caller cannot tell malformed text from JSON that maps to null, while toJson has no catch
 * and lets its exceptions through.
 */
package huya.com.libcommon.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson; fromJson returns null for text that does not parse.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Use this overload for generic targets such as a list of beans, which a Class cannot express;
     * a Gson TypeToken's getType() supplies such a Type.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
