package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.UserInfoStatusRsp}, under the name this package's callers use. */
public class UserInfoStatusRsp extends com.duowan.Show.UserInfoStatusRsp {
}
