/*
 * Gives five module codes, 1 to 5, named singleton objects in the same hand-built enum style. The
 * private constructor registers each instance in the static __values table. convert(int) and
 * convert(String) look an instance up by code or by name and return null when nothing matches.
 */
package com.duowan.Show;

public final class EWholeModuleType
{
    public static final int _HotPicture = 1; //   推荐
    public static final int _Follow = 2; //   关注
    public static final int _PeopleNearBy = 3; //   附近
    public static final int _HotLive = 4; //   热门直播
    public static final int _Moment = 5; //   moment

    // must be initialized before the instances below register themselves
    private static EWholeModuleType[] __values = new EWholeModuleType[5];

    /**
     * Unlike EURI, this scan does no null check. It relies on all five slots being filled, which
     * holds once class initialization finishes. For example, convert(4) returns HotLive from slot
     * 3, and convert(0) or convert(6) returns null.
     */
    public static EWholeModuleType convert(int value)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].value() == value)
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * The name comparison is exact and case-sensitive. A null argument matches nothing and yields
     * null.
     */
    public static EWholeModuleType convert(String name)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Each slot index is the code minus one. For example, Moment has code 5 and slot 4.
     */
    public static final EWholeModuleType HotPicture = new EWholeModuleType(0, _HotPicture, "HotPicture");
    public static final EWholeModuleType Follow = new EWholeModuleType(1, _Follow, "Follow");
    public static final EWholeModuleType PeopleNearBy = new EWholeModuleType(2, _PeopleNearBy, "PeopleNearBy");
    public static final EWholeModuleType HotLive = new EWholeModuleType(3, _HotLive, "HotLive");
    public static final EWholeModuleType Moment = new EWholeModuleType(4, _Moment, "Moment");

    public int value()
    {
        return __value;
    }

    @Override
    public String toString()
    {
        return __T;
    }

    /**
     * The index must be below 5, or class initialization fails with
     * ArrayIndexOutOfBoundsException.
     */
    private EWholeModuleType(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
