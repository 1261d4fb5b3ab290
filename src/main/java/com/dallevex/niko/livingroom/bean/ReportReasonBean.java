package com.dallevex.niko.livingroom.bean;

/**
 * A reason a user or room can be reported for: its id and the text shown.
 */
public class ReportReasonBean {
    private int id;
    private String name;

    public ReportReasonBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return name;
    }
}
