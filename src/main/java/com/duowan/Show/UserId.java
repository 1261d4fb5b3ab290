package com.duowan.Show;

/** The same struct as {@link com.duowan.HUYA.UserId}, under the name this package's callers use. */
public class UserId extends com.duowan.HUYA.UserId {
}
