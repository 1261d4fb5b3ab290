package com.duowan.Show;

/** The same struct as {@link huya.com.libcommon.http.udb.bean.taf.NoticeUserEvent}, under the name this package's callers use. */
public class NoticeUserEvent extends huya.com.libcommon.http.udb.bean.taf.NoticeUserEvent {
}
