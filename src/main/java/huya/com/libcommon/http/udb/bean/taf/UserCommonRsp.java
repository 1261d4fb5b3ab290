package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.UserCommonRsp}, under the name this package's callers use. */
public class UserCommonRsp extends com.duowan.Show.UserCommonRsp {
}
