package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Nimo.GetPushInfoReq}, under the name this package's callers use. */
public class GetPushInfoReq extends com.duowan.Nimo.GetPushInfoReq {
}
