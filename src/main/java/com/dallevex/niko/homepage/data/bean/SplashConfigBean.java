/*
 * One splash config as parsed from the server answer, exposed through getters only, with no setter
 * for any field.
 */
package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

/**
 * One splash screen config from the server: picture URLs, target URL, validity and audience.
 */
public class SplashConfigBean implements Serializable {

    /**
     * Fixed so that copies serialized earlier still load after compatible changes; changing it
     * makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3212466914377350145L;

    private int flashId;
    private String url;
    private String androidPicture;
    private String androidFullPicture;
    private long endTime;
    private String countryCode;
    private String language;

    public int getFlashId() {
        return flashId;
    }

    public String getUrl() {
        return url;
    }

    public String getAndroidPicture() {
        return androidPicture;
    }

    public String getAndroidFullPicture() {
        return androidFullPicture;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguage() {
        return language;
    }
}
