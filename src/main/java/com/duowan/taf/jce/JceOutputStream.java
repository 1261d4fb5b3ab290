/*
 * Encodes values into a growable big-endian byte buffer as tagged fields, and toByteArray copies
 * the result out. Each typed write first emits a head through writeHead, then calls reserve before
 * putting the value bytes. Integers step down through the long, int, short and byte overloads
 * until the narrowest one fits. Containers and structs call back into these same methods for their
 * counts and items. write(Object) routes a boxed value to the matching overload by its run-time
 * type, and fields land in the buffer in call order.
 */
package com.duowan.taf.jce;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields: a head (tag and type; one byte for tags below 15, else two) followed by
 * the value. Integers take the smallest width that holds them, zero takes no value bytes.
 */
public class JceOutputStream {
    /**
     * Strings are sent as their UTF-8 bytes, so the string lengths below count encoded bytes, not
     * characters.
     */
    static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Backing buffer; its position is the number of bytes written so far, and reserve may swap it
     * for a larger copy.
     */
    private ByteBuffer bs;

    public JceOutputStream() {
        bs = ByteBuffer.allocate(128);
    }

    /**
     * Copies only the bytes in [0, position), so spare capacity is dropped and the stream can go
     * on writing afterwards.
     */
    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), bs.arrayOffset(), out, 0, out.length);
        return out;
    }

    /**
     * Grows to twice the old capacity plus the request and copies the written bytes across,
     * keeping the position. Example: capacity 128 and position 127 leave 1 byte free, so
     * reserve(2) allocates (128+2)*2 = 260 bytes.
     */
    private void reserve(int len) {
        if (bs.remaining() < len) {
            ByteBuffer n = ByteBuffer.allocate((bs.capacity() + len) * 2);
            n.put(bs.array(), bs.arrayOffset(), bs.position());
            bs = n;
        }
    }

    /**
     * Packs the tag into the high nibble and the type into the low nibble. Tags 15 to 255 use the
     * marker 0xF0|type followed by the tag byte, and tags of 256 or more throw. Example: type
     * SHORT (1) at tag 3 is the single byte 0x31, while tag 20 gives 0xF1, 0x14.
     */
    public void writeHead(byte type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) ((tag << 4) | type));
        } else if (tag < 256) {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        } else {
            throw new JceEncodeException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        // true goes out as byte 1 and false as byte 0, which the byte overload turns into a bare
        // ZERO_TAG head.
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        // Zero carries no value byte; the ZERO_TAG head alone stands for it.
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            reserve(1);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        // Example: short 300 at tag 3 is outside the byte range, so it becomes head 0x31 plus 0x01
        // 0x2C, three bytes in all.
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            reserve(2);
            bs.putShort(n);
        }
    }

    public void write(int n, int tag) {
        // Values that fit pass down to the narrower overload, so int 0 ends as a lone ZERO_TAG
        // head and int 70000 as an INT head plus four bytes.
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            reserve(4);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            reserve(8);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        // Floats and doubles always take their full 4 or 8 bytes; zero gets no shortcut.
        writeHead(JceStruct.FLOAT, tag);
        reserve(4);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserve(8);
        bs.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(CHARSET);
        // Up to 255 encoded bytes use STRING1 with a one-byte length, and longer strings use
        // STRING4 with a four-byte length. Example: a 300-byte string at tag 1 writes 0x17, the
        // int 300, then the bytes.
        if (b.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            reserve(4 + b.length);
            bs.putInt(b.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            reserve(1 + b.length);
            bs.put((byte) b.length);
        }
        bs.put(b);
    }

    public void write(byte[] b, int tag) {
        // Three bytes at tag 1 give 0x1D, the inner BYTE head 0x00, the length field 0x00 0x03,
        // then the three bytes, seven in all.
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(b.length, 0);
        reserve(b.length);
        bs.put(b);
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        // A null map is written like an empty one, as the MAP head and then count 0. Each entry
        // puts its key at tag 0 and its value at tag 1, both dispatched through write(Object).
        writeHead(JceStruct.MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> e : m.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> l, int tag) {
        // Same layout as a map without values: each element goes at tag 0, and null counts as
        // empty.
        writeHead(JceStruct.LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T o : l) {
                write(o, 0);
            }
        }
    }

    public <T> void write(T[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(JceStruct o, int tag) {
        // The struct's own fields sit between a STRUCT_BEGIN head carrying the tag and a
        // STRUCT_END head at tag 0 (byte 0x0B).
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** Writes a boxed number, string, byte[], array, collection, map or struct by its run-time type. */
    public void write(Object o, int tag) {
        // Map is tested before Collection, and byte[] before other arrays. That gives byte[] the
        // SIMPLE_LIST form, while every other array, primitive ones included, becomes a LIST of
        // boxed items. Null and unlisted types such as Character throw JceEncodeException.
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o != null && o.getClass().isArray()) {
            writeArray(o, tag);
        } else {
            throw new JceEncodeException("write object error: unsupport type " + (o == null ? "null" : o.getClass()));
        }
    }

    /**
     * Array.get boxes primitive elements, so each item goes back through write(Object) at tag 0.
     */
    private void writeArray(Object a, int tag) {
        int n = Array.getLength(a);
        writeHead(JceStruct.LIST, tag);
        write(n, 0);
        for (int i = 0; i < n; i++) {
            write(Array.get(a, i), 0);
        }
    }
}
