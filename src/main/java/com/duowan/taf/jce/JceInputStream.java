/*
 * Decodes a JCE tagged byte buffer into Java values, one field per call. A single ByteBuffer
 * position is the cursor that every read shares. Each typed read calls headOf, which uses
 * skipToTag to find the head, then decodes the body and leaves the cursor just after it. Because
 * the cursor only moves forward, a struct's fields must be read in ascending tag order: asking for
 * a tag already passed finds it missing. Containers recurse through the prototype-driven
 * read(Object), with list elements as fields of tag 0 and map keys and values as fields of tags 0
 * and 1.
 */
package com.duowan.taf.jce;

import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the tagged fields {@link JceOutputStream} writes. A read looks for its tag, skipping
 * fields of lower (unknown) tags; a missing optional field leaves the given default, a missing
 * required one is a {@link JceDecodeException}. Lists, arrays and maps are read after the
 * prototype element the caller hands in.
 */
public class JceInputStream {
    /**
     * The read cursor: its position is where the next head or body starts, and every read method
     * moves it.
     */
    private final ByteBuffer bs;

    /**
     * One decoded head: type is the low four bits of the first byte, and tag runs from 0 to 255.
     */
    private static final class HeadData {
        byte type;
        int tag;
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /**
     * Starts decoding at byte offset pos of bs instead of 0.
     */
    public JceInputStream(byte[] bs, int pos) {
        this(bs);
        this.bs.position(pos);
    }

    private int readHead(HeadData hd) {
        return readHead(hd, bs);
    }

    /**
     * Reads the head from a duplicate buffer, which shares the bytes but has its own position, so
     * the cursor stays before the head; the returned head length lets the caller skip it
     * afterwards.
     */
    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    /**
     * Example: a first byte of 0x23 gives tag 2 and type 3 and returns 1. A high nibble of 15
     * means the real tag is in the next byte, read unsigned, so tags 15 to 255 take a two-byte
     * head.
     */
    private static int readHead(HeadData hd, ByteBuffer b) {
        byte first = b.get();
        hd.type = (byte) (first & 0x0F);
        hd.tag = (first & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /**
     * ByteBuffer.position throws IllegalArgumentException when len runs past the limit, which
     * skipToTag catches.
     */
    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    /** Moves to the field of the given tag; false when the struct or buffer ends before it. */
    private boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                // Peeking keeps the cursor before the head, so when the wanted tag or a higher one
                // is found, that head is still there for headOf to read.
                int len = peakHead(hd);
                // The end marker is left unconsumed, so skipToStructEnd, run after a nested
                // struct's readFrom, can still find it.
                if (hd.type == JceStruct.STRUCT_END) {
                    return false;
                }
                // A higher tag means the wanted one is absent or already passed; that field stays
                // in place for a later read.
                if (tag <= hd.tag) {
                    return tag == hd.tag;
                }
                skip(len);
                // Only passed fields are consumed, head and body: asking for tag 3 with fields 1
                // and 2 ahead skips both, then stops at 3.
                skipField(hd.type);
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            // a truncated buffer holds no more fields
        }
        return false;
    }

    /**
     * Consumes every remaining field of the current struct, the STRUCT_END head included, so
     * reading continues after the nested struct.
     */
    private void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    /**
     * Moves past one field body of the given type; the fixed widths here must match what integral
     * and the float reads consume.
     */
    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            // One unsigned length byte, so 0 to 255 bytes of text follow.
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            // The size is itself an int field of tag 0, and each entry is two whole headed fields,
            // key then value, so a size of 3 skips six fields.
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            // A packed byte array: a head that must be of type BYTE, the size as an int field,
            // then size raw bytes with no heads.
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            // These types carry no body; ZERO_TAG stands for a zero value.
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
    }

    /**
     * Returns the head of the wanted tag with the cursor at its body, or null for an absent
     * optional field. In that case the cursor is left at the first field of a higher tag or at the
     * struct end.
     */
    private HeadData headOf(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    /** An integer of the head's width, which may be at most {@code widest} (BYTE < SHORT < INT < LONG). */
    private long integral(HeadData hd, byte widest) {
        // A ZERO_TAG head has no body and decodes as 0 for every integer width.
        if (hd.type == JceStruct.ZERO_TAG) {
            return 0;
        }
        // Relies on the width order stated above. A narrower stored width is accepted and
        // sign-extended, e.g. a SHORT head read as an int takes two bytes. A wider one, such as an
        // INT head read for a short, is a mismatch.
        if (hd.type > widest) {
            throw typeMismatch(hd);
        }
        switch (hd.type) {
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                return bs.getLong();
        }
    }

    private static JceDecodeException typeMismatch(HeadData hd) {
        return new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
    }

    /**
     * Stored as a byte, and any nonzero value reads as true; a missing optional field falls back
     * to b through 1 or 0.
     */
    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        return hd == null ? c : (byte) integral(hd, JceStruct.BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        return hd == null ? n : (short) integral(hd, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        return hd == null ? n : (int) integral(hd, JceStruct.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        return hd == null ? n : integral(hd, JceStruct.LONG);
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            default:
                throw typeMismatch(hd);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            // A stored float is accepted for a double and widened.
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw typeMismatch(hd);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        return hd == null ? s : readStringBody(hd);
    }

    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    private String readStringBody(HeadData hd) {
        int len;
        if (hd.type == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (hd.type == JceStruct.STRING4) {
            len = bs.getInt();
            // STRING4 lengths are checked against the limit, the sign and the bytes left before
            // allocating. A STRING1 length is at most 255 and relies on bs.get throwing
            // BufferUnderflowException when bytes run short.
            if (len > JceStruct.JCE_MAX_STRING_LENGTH || len < 0 || len > bs.remaining()) {
                throw new JceDecodeException("String too long: " + len);
            }
        } else {
            throw typeMismatch(hd);
        }
        byte[] b = new byte[len];
        bs.get(b);
        return new String(b, JceOutputStream.CHARSET);
    }

    /**
     * A container's element count, stored as a required int field of tag 0 right after the
     * container's head.
     */
    private int readSize() {
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        return size;
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            return l;
        }
        // Two encodings are accepted: the packed SIMPLE_LIST and a LIST of separate byte fields.
        if (hd.type == JceStruct.SIMPLE_LIST) {
            HeadData hh = new HeadData();
            readHead(hh);
            if (hh.type != JceStruct.BYTE) {
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type + ", " + hh.type);
            }
            int size = readSize();
            // Checked before allocating, so a corrupt size cannot ask for more memory than the
            // buffer holds.
            if (size > bs.remaining()) {
                throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
            }
            byte[] out = new byte[size];
            bs.get(out);
            return out;
        }
        if (hd.type == JceStruct.LIST) {
            int size = readSize();
            byte[] out = new byte[size];
            for (int i = 0; i < size; i++) {
                // out[0] only selects the byte overload; every element is its own byte field of
                // tag 0.
                out[i] = read(out[0], 0, true);
            }
            return out;
        }
        throw typeMismatch(hd);
    }

    public <K, V> HashMap<K, V> read(Map<K, V> m, int tag, boolean isRequire) {
        return readMap(m, tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    private <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            // An absent field yields a new HashMap copied from the default, so the caller's own
            // map is never the one returned.
            return m == null ? null : new HashMap<>(m);
        }
        if (hd.type != JceStruct.MAP) {
            throw typeMismatch(hd);
        }
        int size = readSize();
        HashMap<K, V> out = new HashMap<>();
        // An empty map needs no prototype, so m may be null or empty here.
        if (size == 0) {
            return out;
        }
        if (m == null || m.isEmpty()) {
            throw new JceDecodeException("map has no prototype entry, tag: " + tag);
        }
        // Only the first entry is used, as the prototype for the type of every key (tag 0) and
        // value (tag 1). A repeated key keeps the last value read.
        Map.Entry<K, V> proto = m.entrySet().iterator().next();
        for (int i = 0; i < size; i++) {
            K k = (K) read(proto.getKey(), 0, true);
            V v = (V) read(proto.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> read(List<T> l, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        // Unlike the map and scalar reads, an absent list returns null rather than l.
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw typeMismatch(hd);
        }
        int size = readSize();
        ArrayList<T> out = new ArrayList<>(size);
        if (size > 0 && (l == null || l.isEmpty())) {
            throw new JceDecodeException("list has no prototype element, tag: " + tag);
        }
        for (int i = 0; i < size; i++) {
            // Every element is decoded with the first element of l as its prototype.
            out.add((T) read(l.get(0), 0, true));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] read(T[] l, int tag, boolean isRequire) {
        return (T[]) readArray(l, tag, isRequire);
    }

    private Object readArray(Object proto, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw typeMismatch(hd);
        }
        int size = readSize();
        // proto must be a non-null array; its component type sets the type of the new array.
        Class<?> type = proto.getClass().getComponentType();
        Object out = Array.newInstance(type, size);
        if (size > 0 && !type.isPrimitive() && Array.getLength(proto) == 0) {
            throw new JceDecodeException("array has no prototype element, tag: " + tag);
        }
        // For primitive arrays the prototype is the boxed default of that type, e.g. 0 for int[]
        // and false for boolean[], taken from a fresh one-element array. An empty proto array is
        // therefore enough, and Array.set unboxes each result.
        Object element = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : Array.get(proto, 0);
        for (int i = 0; i < size; i++) {
            Array.set(out, i, read(element, 0, true));
        }
        return out;
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = headOf(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw typeMismatch(hd);
        }
        JceStruct ref;
        try {
            // The prototype only supplies the class, whose no-argument constructor makes the
            // instance that gets filled; o itself is not changed.
            ref = o.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + o.getClass().getName() + ": " + e);
        }
        ref.readFrom(this);
        // After readFrom, this consumes whatever fields of the nested struct remain, plus its end
        // marker, since skipToTag never consumes STRUCT_END.
        skipToStructEnd();
        return ref;
    }

    /** Reads a field whose type is that of the given prototype (a boxed number, string, byte[], array, list, map or struct). */
    public Object read(Object o, int tag, boolean isRequire) {
        // Boxed prototypes only pick the type: a missing optional field yields 0, false or a null
        // string, not the prototype's own value.
        if (o instanceof Byte) {
            return read((byte) 0, tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(false, tag, isRequire);
        } else if (o instanceof Short) {
            return read((short) 0, tag, isRequire);
        } else if (o instanceof Integer) {
            return read(0, tag, isRequire);
        } else if (o instanceof Long) {
            return read(0L, tag, isRequire);
        } else if (o instanceof Float) {
            return read(0f, tag, isRequire);
        } else if (o instanceof Double) {
            return read(0d, tag, isRequire);
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<?, ?>) o, tag, isRequire);
        } else if (o instanceof List) {
            return read((List<?>) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        } else if (o != null && o.getClass().isArray()) {
            return readArray(o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupport type " + (o == null ? "null" : o.getClass()));
    }
}
