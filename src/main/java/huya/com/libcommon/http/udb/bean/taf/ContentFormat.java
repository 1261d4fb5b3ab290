package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Nimo.ContentFormat}, under the name this package's callers use. */
public class ContentFormat extends com.duowan.Nimo.ContentFormat {
    public ContentFormat() {
    }

    public ContentFormat(int iFontColor, int iFontSize, int iPopupStyle) {
        super(iFontColor, iFontSize, iPopupStyle);
    }
}
