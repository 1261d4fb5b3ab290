package com.duowan.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Writes a struct's fields as readable text, one "name: value" line each, nested values indented. */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void ps(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(Object value, String fieldName) {
        ps(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(b ? 'T' : 'F', fieldName);
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(s, fieldName);
    }

    public JceDisplayer display(byte[] b, String fieldName) {
        ps(fieldName);
        if (b == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(b.length).append(", ").append(HexUtil.bytes2HexStr(b)).append('\n');
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        ps(fieldName);
        if (m == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(m.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        JceDisplayer entry = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> e : m.entrySet()) {
            inner.ps(null);
            sb.append("(\n");
            entry.display(e.getKey(), null);
            entry.display(e.getValue(), null);
            inner.ps(null);
            sb.append(")\n");
        }
        ps(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> l, String fieldName) {
        return l == null ? line(null, fieldName) : displayArray(l.toArray(), fieldName);
    }

    public <T> JceDisplayer display(T[] a, String fieldName) {
        return a == null ? line(null, fieldName) : displayArray(a, fieldName);
    }

    private JceDisplayer displayArray(Object a, String fieldName) {
        int n = Array.getLength(a);
        ps(fieldName);
        sb.append(n).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (int i = 0; i < n; i++) {
            inner.display(Array.get(a, i), null);
        }
        ps(null);
        sb.append("]\n");
        return this;
    }

    public JceDisplayer display(JceStruct o, String fieldName) {
        ps(fieldName);
        if (o == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        o.display(sb, level + 1);
        ps(null);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer display(Object o, String fieldName) {
        if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), fieldName);
        } else if (o != null && o.getClass().isArray()) {
            return displayArray(o, fieldName);
        }
        return line(o, fieldName);
    }
}
