package com.dallevex.niko.explore.bean;

/**
 * A country of the explore page, with its number of live rooms.
 */
public class NikoCountryAreaDataBean {

    private String countryCode;
    private String countryName;
    private int liveCount;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getLiveCount() {
        return liveCount;
    }
}
