package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Nimo.TubeId}, under the name this package's callers use. */
public class TubeId extends com.duowan.Nimo.TubeId {
}
