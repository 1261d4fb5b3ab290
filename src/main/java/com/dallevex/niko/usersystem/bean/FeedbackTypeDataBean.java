package com.dallevex.niko.usersystem.bean;

/**
 * A kind of feedback the user can pick.
 */
public class FeedbackTypeDataBean {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
