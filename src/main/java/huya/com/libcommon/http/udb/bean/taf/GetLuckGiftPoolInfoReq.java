package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.GetLuckGiftPoolInfoReq}, under the name this package's callers use. */
public class GetLuckGiftPoolInfoReq extends com.duowan.Show.GetLuckGiftPoolInfoReq {
    public GetLuckGiftPoolInfoReq() {
    }

    public GetLuckGiftPoolInfoReq(com.duowan.Show.UserId tId, java.util.ArrayList<Integer> vPropsId) {
        super(tId, vPropsId);
    }
}
