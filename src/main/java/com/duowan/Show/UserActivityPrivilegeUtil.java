package com.duowan.Show;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.http.udb.bean.PrivilegeResBean;

/** Reads the resources of a privilege: its sPicUrl holds a JSON list of them. */
public final class UserActivityPrivilegeUtil {
    private UserActivityPrivilegeUtil() {
    }

    /** The resources listed in {@code json}; an empty list when it is empty or not such a list. */
    public static List<PrivilegeResBean> getPrivilegeResList(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<PrivilegeResBean> list = new Gson().fromJson(json, new TypeToken<List<PrivilegeResBean>>() {
            }.getType());
            return list == null ? new ArrayList<PrivilegeResBean>() : list;
        } catch (JsonParseException | IllegalStateException e) {
            return new ArrayList<>();
        }
    }
}
