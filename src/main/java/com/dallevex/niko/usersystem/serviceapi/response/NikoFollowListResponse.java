/*
 * Holds one page of the anchors a user follows as fields read only through getters. It carries a
 * result code and, under data, the total, live and offline counts beside the page's follow-info
 * beans. Each count is its own value from the answer; nothing here derives one from another or
 * from the list size.
 */
package com.dallevex.niko.usersystem.serviceapi.response;

import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;

import java.util.List;

/**
 * A page of the anchors a user follows, with the live and offline counts.
 */
public class NikoFollowListResponse {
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
        private int onLiveCount;
        private int offLiveCount;
        private List<NikoAnchorFollowInfoBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getOnLiveCount() {
            return onLiveCount;
        }

        public int getOffLiveCount() {
            return offLiveCount;
        }

        public List<NikoAnchorFollowInfoBean> getList() {
            return list;
        }
    }
}
