package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.GetLuckGiftPoolInfoRsp}, under the name this package's callers use. */
public class GetLuckGiftPoolInfoRsp extends com.duowan.Show.GetLuckGiftPoolInfoRsp {
}
