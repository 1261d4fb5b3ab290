/*
 * Carries the update offer inside UpdateBean or NikoBaseBean responses as plain fields with
 * getters and setters. NikoUpdateDialogFragment reads operationCode to decide whether the dialog
 * can be closed. It also shows versionName and the upgradeDesc lines, and uses downloadUrl, or
 * homePageUrl when that is empty, as its button's target.
 */
package com.dallevex.niko.common.update.serviceapi.response;

import java.util.List;

/**
 * The update the server offers. Operation code 2 is an optional update, 3 a forced one.
 */
public class UpdateAppDataBean {
    private int operationCode;
    private int versionCode;
    private String versionName;
    /**
     * Each entry is one line of the "what is new" text; the dialog joins them with newlines and
     * accepts a null list.
     */
    private List<String> upgradeDesc;
    private String protocolUrl;
    private String homePageUrl;
    private String marketPackageName;
    private String remark;
    private String downloadUrl;

    public int getOperationCode() { return operationCode; }
    public void setOperationCode(int operationCode) { this.operationCode = operationCode; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public List<String> getUpgradeDesc() { return upgradeDesc; }
    public void setUpgradeDesc(List<String> upgradeDesc) { this.upgradeDesc = upgradeDesc; }
    public String getProtocolUrl() { return protocolUrl; }
    public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
    public String getHomePageUrl() { return homePageUrl; }
    public void setHomePageUrl(String homePageUrl) { this.homePageUrl = homePageUrl; }
    public String getMarketPackageName() { return marketPackageName; }
    public void setMarketPackageName(String marketPackageName) { this.marketPackageName = marketPackageName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    /**
     * downloadUrl has a getter but no setter; when it is null or empty the dialog uses homePageUrl
     * instead.
     */
    public String getDownloadUrl() { return downloadUrl; }

    @Override
    public String toString() {
        // Only the operation and version fields are printed; the descriptions and URLs are left
        // out of logs.
        return "UpdateAppDataBean{operationCode=" + operationCode + ", versionCode=" + versionCode
                + ", versionName='" + versionName + "'}";
    }
}
