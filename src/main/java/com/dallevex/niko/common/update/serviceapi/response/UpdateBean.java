package com.dallevex.niko.common.update.serviceapi.response;

/** The update check response: a code (200 is success) and the offered update. */
public class UpdateBean {
    private int code;
    private UpdateAppDataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public UpdateAppDataBean getData() { return data; }
    public void setData(UpdateAppDataBean data) { this.data = data; }
}
