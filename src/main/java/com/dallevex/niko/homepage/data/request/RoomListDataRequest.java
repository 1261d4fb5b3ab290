/*
 * Holds paging, game type, language and an online status for a room list request. Only
 * statusOnline goes into the parameter map from toMap; the other values leave through getters.
 */
package com.dallevex.niko.homepage.data.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RoomListDataRequest extends BaseRequest {

    /**
     * Both stay 0 until their setters run.
     */
    private int pageNum;
    private int pageSize;
    private String statusOnline;
    private String gameType;
    private String language;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Put even when null, since HashMap allows null values; the map then holds the key with a
        // null value.
        map.put("statusOnline", statusOnline);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatusOnline(String statusOnline) {
        this.statusOnline = statusOnline;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
