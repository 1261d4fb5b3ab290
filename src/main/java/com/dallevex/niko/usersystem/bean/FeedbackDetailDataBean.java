package com.dallevex.niko.usersystem.bean;

/**
 * A message in a feedback thread, from the user or from the service.
 */
public class FeedbackDetailDataBean {
    private String content;
    private boolean fromService;
    private long createTime;

    public String getContent() {
        return content;
    }

    public boolean isFromService() {
        return fromService;
    }

    public long getCreateTime() {
        return createTime;
    }
}
