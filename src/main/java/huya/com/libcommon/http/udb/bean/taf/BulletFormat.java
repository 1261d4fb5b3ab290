package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Nimo.BulletFormat}, under the name this package's callers use. */
public class BulletFormat extends com.duowan.Nimo.BulletFormat {
    public BulletFormat() {
    }

    public BulletFormat(int iFontColor, int iFontSize, int iTextSpeed, int iTransitionType, int iBorderColor) {
        super(iFontColor, iFontSize, iTextSpeed, iTransitionType, iBorderColor);
    }
}
