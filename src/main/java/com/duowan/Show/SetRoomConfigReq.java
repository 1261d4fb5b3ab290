package com.duowan.Show;

/** The same struct as {@link huya.com.libcommon.http.udb.bean.taf.SetRoomConfigReq}, under the name this package's callers use. */
public class SetRoomConfigReq extends huya.com.libcommon.http.udb.bean.taf.SetRoomConfigReq {
    public SetRoomConfigReq() {
    }

    public SetRoomConfigReq(com.duowan.HUYA.UserId sUser, long lRoomId, int iType, int bValue, String sValue) {
        super(sUser, lRoomId, iType, bValue, sValue);
    }
}
