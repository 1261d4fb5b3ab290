/*
 * Defines two session-setting codes, each as an int and as a singleton object with the same
 * registration and lookup scheme, except that a slot in the table and its value differ.
 */
package com.duowan.IM;

/**
 * 设置消息类型
 */
public final class EIMMsgSessionSetType {
    /**
     * 通知
     */
    public final static int _EMSGSESSIONSET_NOTIFY = 1;

    /**
     * 打招呼
     */
    public final static int _EMSGSESSIONSET_SAYHI = 2;

    // must be initialized before the instances below register themselves
    private static EIMMsgSessionSetType[] __values = new EIMMsgSessionSetType[2];

    /**
     * Slot 0 holds value 1 and slot 1 holds value 2, so convert(1) gives EMSGSESSIONSET_NOTIFY,
     * convert(2) gives EMSGSESSIONSET_SAYHI and convert(0) gives null.
     */
    public final static EIMMsgSessionSetType EMSGSESSIONSET_NOTIFY = new EIMMsgSessionSetType(0, _EMSGSESSIONSET_NOTIFY, "EMSGSESSIONSET_NOTIFY");
    public final static EIMMsgSessionSetType EMSGSESSIONSET_SAYHI = new EIMMsgSessionSetType(1, _EMSGSESSIONSET_SAYHI, "EMSGSESSIONSET_SAYHI");

    public int value() {
        return __value;
    }

    public static EIMMsgSessionSetType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    public static EIMMsgSessionSetType convert(java.lang.String name)
    {
        for (int i = 0; i < __values.length; ++i)
        {
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        return null;
    }

    public java.lang.String toString() {
        return __T;
    }

    /**
     * index picks the slot in __values and must be 0 or 1, while val is the code that value() and
     * convert(int) use.
     */
    private EIMMsgSessionSetType(int index, int val, java.lang.String name) {
        __T = name;
        __value = val;
        __values[index] = this;
    }

    private java.lang.String __T = new java.lang.String();

    private int __value;
}
