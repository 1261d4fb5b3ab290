package com.duowan.Nimo;

/** The same struct as {@link huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageRsp}, under the name this package's callers use. */
public class ForbidUserMessageRsp extends huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageRsp {
}
