/*
 * A plain holder filled through setters; no field is derived from another and nothing is checked.
 */
package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.RoomListUserInfo;

/**
 * A user near the login user: who, how far, the relation, whether live, and the one attachment
 * shown with the user (type 1 live, 2 moment, 3 account, 4 intro).
 */
public class NearPersonBean {

    private RoomListUserInfo userInfo;
    private String city;
    private long relation;
    private int iDistance;
    private int iLastOnlineTime;
    private boolean live;
    /**
     * Boxed, so it is null until setType runs, and unboxing it to an int before then throws
     * NullPointerException.
     */
    private Integer type;
    /**
     * Untyped; the class it holds goes with type.
     */
    private Object annexObject;

    public RoomListUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RoomListUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getRelation() {
        return relation;
    }

    public void setRelation(long relation) {
        this.relation = relation;
    }

    public int getiDistance() {
        return iDistance;
    }

    public void setiDistance(int iDistance) {
        this.iDistance = iDistance;
    }

    public void setiLastOnlineTime(int iLastOnlineTime) {
        this.iLastOnlineTime = iLastOnlineTime;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAnnexObject(Object annexObject) {
        this.annexObject = annexObject;
    }
}
