package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.LuckGiftPoolInfo}, under the name this package's callers use. */
public class LuckGiftPoolInfo extends com.duowan.Show.LuckGiftPoolInfo {
}
