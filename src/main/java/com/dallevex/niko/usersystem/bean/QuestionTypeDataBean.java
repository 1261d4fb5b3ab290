package com.dallevex.niko.usersystem.bean;

/**
 * A kind of help question; typeId -1 marks an empty cell that only fills the grid.
 */
public class QuestionTypeDataBean {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
