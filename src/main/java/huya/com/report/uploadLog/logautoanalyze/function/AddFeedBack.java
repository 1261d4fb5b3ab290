/*
 * Sends a feedback entry as a WUP call to servant feedbackui, function addFeedBack; createReq
 * builds the request, QueryIsNeedUploadLog reuses it, and each reply is decoded into a new
 * AddFeedBackRsp.
 */
package huya.com.report.uploadLog.logautoanalyze.function;

import com.duowan.biz.wup.KiwiWupFunction;

import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.VersionUtil;
import huya.com.report.uploadLog.logautoanalyze.Request.AddFeedBackReq;
import huya.com.report.uploadLog.logautoanalyze.Response.AddFeedBackRsp;

/**
 * Sends a feedback entry (WUP "feedbackui.addFeedBack"); the answer says whether logs are wanted.
 */
public class AddFeedBack extends KiwiWupFunction<AddFeedBackReq, AddFeedBackRsp> {

    public AddFeedBack(String content, String imgId, String sendType, String extra) {
        super(createReq(content, imgId, sendType, extra));
    }

    /**
     * Package-private so QueryIsNeedUploadLog builds the same request. Null texts become empty
     * strings, and uid, guid and app version are read at call time, so a request built before
     * login carries whatever UserMgr reports then.
     */
    static AddFeedBackReq createReq(String content, String imgId, String sendType, String extra) {
        AddFeedBackReq req = new AddFeedBackReq();
        req.content = content == null ? "" : content;
        req.imgId = imgId == null ? "" : imgId;
        req.sendType = sendType == null ? "" : sendType;
        req.extra = extra == null ? "" : extra;
        req.uid = UserMgr.getInstance().getUserUdbId();
        req.guid = UdbUtil.getSGuid();
        req.appVersion = VersionUtil.getVersionName();
        return req;
    }

    @Override
    public String getServantName() {
        return "feedbackui";
    }

    @Override
    public String getFuncName() {
        return "addFeedBack";
    }

    @Override
    public AddFeedBackRsp getRspProxy() {
        return new AddFeedBackRsp();
    }
}
