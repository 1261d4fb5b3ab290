/*
 * Carries only the language for the report reason list; toMap sends it under "lang", as null if
 * setLang was never called.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ReportReasonRequest extends BaseRequest {
    private String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("lang", lang);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
