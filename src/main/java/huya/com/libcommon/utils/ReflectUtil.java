package huya.com.libcommon.utils;

import java.lang.reflect.Field;

/**
 * Reads fields that a class does not expose.
 */
public class ReflectUtil {

    /** The value of the named field of the object (declared by its class or a superclass), or null. */
    public static Object getFiledValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
