/*
 * Emptiness checks that accept null: null and zero length both count as empty, so callers need no
 * separate null test.
 */
package com.duowan.ark.util;

import java.util.Collection;
import java.util.Map;

/**
 * Small functional helpers; empty() treats null as empty.
 */
public class FP {
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean empty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * byte[] needs its own overload because a primitive array cannot bind to the generic T[].
     */
    public static boolean empty(byte[] array) {
        return array == null || array.length == 0;
    }
}
