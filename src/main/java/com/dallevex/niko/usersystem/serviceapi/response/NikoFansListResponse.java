/*
 * Holds one page of a user's fans as fields read only through getters. It carries a result code,
 * and under data the total count, the page control view and this page's fans as follow-info beans.
 * data stays null when it was never set, so a caller checks getData() before reading its members.
 */
package com.dallevex.niko.usersystem.serviceapi.response;

import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;

import java.util.List;

/**
 * A page of a user's fans; the page control counts the fans on live.
 */
public class NikoFansListResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalCount;
        private PageControlView pageControlView;
        private List<NikoAnchorFollowInfoBean> content;

        public int getTotalCount() {
            return totalCount;
        }

        public PageControlView getPageControlView() {
            return pageControlView;
        }

        public List<NikoAnchorFollowInfoBean> getContent() {
            return content;
        }
    }

    public static class PageControlView {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
