package com.duowan.Show;

/** The same struct as {@link com.duowan.IM.LocationPos}, under the name this package's callers use. */
public class LocationPos extends com.duowan.IM.LocationPos {
    public LocationPos() {
    }

    public LocationPos(double dLat, double dLng) {
        super(dLat, dLng);
    }
}
