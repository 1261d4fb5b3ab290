/*
 * Supplies field-level equality, ordering and hashing for the beans, comparing floating-point
 * values and arrays by value.
 */
package com.duowan.taf.jce;

/** Field comparisons and hashes the beans' equals, compareTo and hashCode are built from. */
public final class JceUtil {
    /**
     * The hash helpers add the value to 37*17 = 629; for instance hashCode(5) is 634 and
     * hashCode(null) is 629.
     */
    private static final int iConstant = 37;
    private static final int iTotal = 17;

    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(float l, float r) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Float.compare(l, r) == 0;
    }

    public static boolean equals(double l, double r) {
        return Double.compare(l, r) == 0;
    }

    /** Deep for arrays (byte[] and the others), equals() for the rest; two nulls are equal. */
    public static boolean equals(Object l, Object r) {
        if (l == r) {
            return true;
        }
        if (l == null || r == null) {
            return false;
        }
        // Arrays compare by content, so two separate int[]{1, 2} are equal.
        if (l.getClass().isArray() && r.getClass().isArray()) {
            return java.util.Objects.deepEquals(l, r);
        }
        return l.equals(r);
    }

    public static int compareTo(long l, long r) {
        return Long.compare(l, r);
    }

    public static int hashCode(int o) {
        return iConstant * iTotal + o;
    }

    public static int hashCode(long o) {
        // Folds the high and low 32 bits together before adding 629.
        return iConstant * iTotal + (int) (o ^ (o >>> 32));
    }

    /** Deep for arrays. */
    public static int hashCode(Object o) {
        if (o == null) {
            return iConstant * iTotal;
        }
        if (o.getClass().isArray()) {
            // Wrapping the array in an Object[] lets deepHashCode hash primitive arrays by content
            // too.
            return iConstant * iTotal + java.util.Arrays.deepHashCode(new Object[]{o});
        }
        return iConstant * iTotal + o.hashCode();
    }
}
