package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.CommonReq}, under the name this package's callers use. */
public class CommonReq extends com.duowan.Show.CommonReq {
    public CommonReq() {
    }

    public CommonReq(com.duowan.Show.UserId tId) {
        super(tId);
    }
}
