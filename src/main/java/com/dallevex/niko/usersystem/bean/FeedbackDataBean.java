/*
 * Holds one sent feedback: its id, its text, its creation time and whether a reply exists. The
 * class has only getters, so the fields are filled without setters.
 */
package com.dallevex.niko.usersystem.bean;

/**
 * One feedback the user sent.
 */
public class FeedbackDataBean {
    private long feedbackId;
    private String detail;
    private long createTime;
    private boolean replied;

    public long getFeedbackId() {
        return feedbackId;
    }

    public String getDetail() {
        return detail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isReplied() {
        return replied;
    }
}
