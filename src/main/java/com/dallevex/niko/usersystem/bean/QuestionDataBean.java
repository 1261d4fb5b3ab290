/*
 * One help question: its id as a string, the kind it belongs to by typeId and typeName, the
 * question text, and its answer. QuestionAdapter shows only the content.
 */
package com.dallevex.niko.usersystem.bean;

/**
 * A help question with its answer.
 */
public class QuestionDataBean {
    private String questionId;
    private int typeId;
    private String typeName;
    private String content;
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }
}
