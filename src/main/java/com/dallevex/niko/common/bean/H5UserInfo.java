/*
 * Holds the user and app fields passed to H5 pages. Every field has a setter and none has a
 * getter, so whatever turns an instance into JSON has to read the fields directly.
 */
package com.dallevex.niko.common.bean;

/**
 * The user and app info handed to H5 pages as JSON (get_user_info).
 */
public class H5UserInfo {
    private String appVersion;
    private int jsApiVersion;
    private String appId;
    private String version;
    private String lang;
    private String clang;
    private String country;
    private String devicesId;
    private String bizToken;
    /**
     * Fields that are never set keep Java defaults, so the numeric ones appear as 0 rather than
     * absent, and the string ones as null.
     */
    private long uid;
    private long udbUserId;
    private String nickName;
    private String avatarUrl;
    private long birthday;
    private int sex;
    private String mobileMask;

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setJsApiVersion(int jsApiVersion) { this.jsApiVersion = jsApiVersion; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setVersion(String version) { this.version = version; }
    public void setLang(String lang) { this.lang = lang; }
    public void setClang(String clang) { this.clang = clang; }
    public void setCountry(String country) { this.country = country; }
    public void setDevicesId(String devicesId) { this.devicesId = devicesId; }
    public void setBizToken(String bizToken) { this.bizToken = bizToken; }
    public void setUid(long uid) { this.uid = uid; }
    public void setUdbUserId(long udbUserId) { this.udbUserId = udbUserId; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public void setSex(int sex) { this.sex = sex; }
    public void setMobileMask(String mobileMask) { this.mobileMask = mobileMask; }
}
