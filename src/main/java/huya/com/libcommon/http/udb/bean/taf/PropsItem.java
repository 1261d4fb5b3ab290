package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.PropsItem}, under the name this package's callers use. */
public class PropsItem extends com.duowan.Show.PropsItem {
}
