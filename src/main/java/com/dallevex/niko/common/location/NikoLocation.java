package com.dallevex.niko.common.location;

/**
 * A saved position: longitude and latitude times 10000 as integers, the raw degrees where known,
 * and the country code of the address.
 */
public class NikoLocation {
    public int longitude;
    public int latitude;
    public float longitudeRaw;
    public float latitudeRaw;
    public String countryCode;

    public NikoLocation() {
    }

    public NikoLocation(int longitude, int latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
