/*
 * Defines eleven message data type codes, each available both as a raw int and as a singleton
 * object that carries the int and its name. Every private constructor call registers its instance
 * in the static __values table at the slot given by its code, so slot i holds the instance whose
 * value is i. The two convert methods scan that table to map an int or a name back to its
 * singleton, and return null when nothing matches.
 */
package com.duowan.IM;

/**
 * 消息data类型
 */
public final class EIMMsgDataType {
    /**
     * Codes 0 through 10 double as slots in __values, so they must stay distinct and below the
     * table length of 11.
     */
    public final static int _EIMMSGDATATYPE_COMM = 0;
    public final static int _EIMMSGDATATYPE_SYS = 1;
    public final static int _EIMMSGDATATYPE_PIC = 2;
    public final static int _EIMMSGDATATYPE_VIDEO = 3;
    /**
     * 打招呼
     */
    public final static int _EIMMSGDATATYPE_SAYHI = 4;
    /**
     * 通知
     */
    public final static int _EIMMSGDATATYPE_SESSIONNOTIFY = 5;
    public final static int _EIMMSGDATATYPE_SHARE = 6;
    public final static int _EIMMSGDATATYPE_VIEW = 7;
    public final static int _EIMMSGDATATYPE_FOLLOW = 8;
    public final static int _EIMMSGDATATYPE_FAVOR = 9;
    public final static int _EIMMSGDATATYPE_COMMENT = 10;

    // must be initialized before the instances below register themselves
    private static EIMMsgDataType[] __values = new EIMMsgDataType[11];
    
    /**
     * Each creation stores its instance into __values during class initialization, and a code of
     * 11 or more would throw there.
     */
    public final static EIMMsgDataType EIMMSGDATATYPE_COMM = new EIMMsgDataType(_EIMMSGDATATYPE_COMM, "EIMMSGDATATYPE_COMM");
    public final static EIMMsgDataType EIMMSGDATATYPE_SYS = new EIMMsgDataType(_EIMMSGDATATYPE_SYS, "EIMMSGDATATYPE_SYS");
    public final static EIMMsgDataType EIMMSGDATATYPE_PIC = new EIMMsgDataType(_EIMMSGDATATYPE_PIC, "EIMMSGDATATYPE_PIC");
    public final static EIMMsgDataType EIMMSGDATATYPE_VIDEO = new EIMMsgDataType(_EIMMSGDATATYPE_VIDEO, "EIMMSGDATATYPE_VIDEO");
    public final static EIMMsgDataType EIMMSGDATATYPE_SAYHI = new EIMMsgDataType(_EIMMSGDATATYPE_SAYHI, "EIMMSGDATATYPE_SAYHI");
    public final static EIMMsgDataType EIMMSGDATATYPE_SESSIONNOTIFY = new EIMMsgDataType(_EIMMSGDATATYPE_SESSIONNOTIFY, "EIMMSGDATATYPE_SESSIONNOTIFY");
    public final static EIMMsgDataType EIMMSGDATATYPE_SHARE = new EIMMsgDataType(_EIMMSGDATATYPE_SHARE, "EIMMSGDATATYPE_SHARE");
    public final static EIMMsgDataType EIMMSGDATATYPE_VIEW = new EIMMsgDataType(_EIMMSGDATATYPE_VIEW, "EIMMSGDATATYPE_VIEW");
    public final static EIMMsgDataType EIMMSGDATATYPE_FOLLOW = new EIMMsgDataType(_EIMMSGDATATYPE_FOLLOW, "EIMMSGDATATYPE_FOLLOW");
    public final static EIMMsgDataType EIMMSGDATATYPE_FAVOR = new EIMMsgDataType(_EIMMSGDATATYPE_FAVOR, "EIMMSGDATATYPE_FAVOR");
    public final static EIMMsgDataType EIMMSGDATATYPE_COMMENT = new EIMMsgDataType(_EIMMSGDATATYPE_COMMENT, "EIMMSGDATATYPE_COMMENT");

    public int value() {
        return __value;
    }

    /**
     * Scans all 11 slots: convert(9) returns EIMMSGDATATYPE_FAVOR and convert(42) returns null.
     */
    public static EIMMsgDataType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name, so "EIMMSGDATATYPE_PIC" finds the picture
     * type, while a null or unknown name yields null.
     */
    public static EIMMsgDataType convert(java.lang.String name)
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
     * The index is also the value, and registering here is what lets convert(int) find the
     * instance.
     */
    private EIMMsgDataType(int index, java.lang.String name) {
        __T = name;
        __value = index;
        __values[index] = this;
    }

    /**
     * The constructor overwrites this with the constant's name.
     */
    private java.lang.String __T = new java.lang.String();

    private int __value;
}
