package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Nimo.GetUserInfoRsp}, under the name this package's callers use. */
public class GetUserInfoRsp extends com.duowan.Nimo.GetUserInfoRsp {
}
