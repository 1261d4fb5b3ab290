/*
 * Holds a reply to a report request: a result code and a message, which toString prints together.
 */
package com.dallevex.niko.livingroom.serviceapi.response;

public class ReportResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ReportResponse{code=" + code + ", message=" + message + "}";
    }
}
