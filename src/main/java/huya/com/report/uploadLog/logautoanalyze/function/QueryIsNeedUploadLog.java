/*
 * Sends the feedback request with sendType "query" and empty texts to
 * feedbackui.queryIsNeedUploadLog, and starts a log upload through AutoAnalyzeLogReport when the
 * reply asks for logs.
 */
package huya.com.report.uploadLog.logautoanalyze.function;

import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.KiwiWupFunction;

import huya.com.report.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import huya.com.report.uploadLog.logautoanalyze.Request.AddFeedBackReq;
import huya.com.report.uploadLog.logautoanalyze.Response.AddFeedBackRsp;

/**
 * Asks the server whether it wants this device's logs (WUP "feedbackui.queryIsNeedUploadLog");
 * when it does, the asked window of logs is uploaded.
 */
public class QueryIsNeedUploadLog extends KiwiWupFunction<AddFeedBackReq, AddFeedBackRsp> {
    private static final String TAG = "QueryIsNeedUploadLog";

    public QueryIsNeedUploadLog() {
        super(AddFeedBack.createReq("", "", "query", ""));
    }

    @Override
    public String getServantName() {
        return "feedbackui";
    }

    @Override
    public String getFuncName() {
        return "queryIsNeedUploadLog";
    }

    @Override
    public AddFeedBackRsp getRspProxy() {
        return new AddFeedBackRsp();
    }

    @Override
    public void onResponse(AddFeedBackRsp rsp, boolean fromCache) {
        // A null reply or any isRequireLog other than "1" does nothing. fromCache is not checked,
        // so a cached reply that asks for logs also starts an upload.
        if (rsp != null && "1".equals(rsp.getIsRequireLog())) {
            KLog.info(TAG, "server asks for logs, fbId " + rsp.getFbId());
            // fbId ties the uploaded logs to the server's feedback entry; the time window and size
            // limit come straight from the reply.
            AutoAnalyzeLogReport.uploadLog(rsp.getFbId(), rsp.getLogBeginTime(), rsp.getLogEndTime(),
                    rsp.getMaxFileSize(), null, null);
        }
    }
}
