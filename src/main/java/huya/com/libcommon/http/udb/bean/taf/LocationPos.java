package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.LocationPos}, under the name this package's callers use. */
public class LocationPos extends com.duowan.Show.LocationPos {
    public LocationPos() {
    }

    public LocationPos(double dLat, double dLng) {
        super(dLat, dLng);
    }
}
