/*
 * Sends a feedback entry and, when the server's reply asks for logs, goes straight on to a log
 * upload. The AddFeedBack response decides between two outcomes. In one, uploadLog runs an
 * UploadLogTask built from the reply's fbId, time window and size limit. In the other, the
 * optional progress listener is told of failure.
 */
package huya.com.report.uploadLog.logautoanalyze;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;

import huya.com.report.uploadLog.logautoanalyze.Response.AddFeedBackRsp;
import huya.com.report.uploadLog.logautoanalyze.function.AddFeedBack;
import huya.com.report.uploadLog.logautoanalyze.function.UploadLogTask;

public class AutoAnalyzeLogReport {
    private static final String TAG = "autoAnalyzeReport";

    /**
     * logPath and progressListener are captured by the anonymous request and are used only once a
     * response or error arrives. The listener may be null, and every use checks for that.
     */
    public static void sendFeedback(String content, String imgId, String sendType, String logPath, UploadLogTask.IProgressListener progressListener) {
        new AddFeedBack(content, imgId, sendType, null) {
            @Override
            public void onResponse(AddFeedBackRsp addFeedBackRsp, boolean fromCache) {
                if (addFeedBackRsp != null ) {
                    // Both fields must be the string "1". A successful add whose isRequireLog is
                    // not "1" still ends in fail(), because no upload follows.
                    if(addFeedBackRsp.getResult().equals("1") && addFeedBackRsp.getIsRequireLog().equals("1")){
                        KLog.info(TAG, "sendfeedback onResponse fbId:" + addFeedBackRsp.getFbId());
                        uploadLog(addFeedBackRsp.getFbId(), addFeedBackRsp.getLogBeginTime(), addFeedBackRsp.getLogEndTime(),addFeedBackRsp.getMaxFileSize(),logPath, progressListener);
                    } else {
                        if (progressListener != null) {
                            progressListener.fail();
                        }
                        KLog.error(TAG, "AddFeedBack onResponse， result is 0, fail;description:" + addFeedBackRsp.getDescription());
                    }
                } else {
                    if (progressListener != null) {
                        progressListener.fail();
                    }
                    KLog.error(TAG, "AddFeedBack onResponse，addFeedBackRsp is null, fail");
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                if (progressListener != null) {
                    progressListener.fail();
                }
                // fail() runs before the base error handling, so the listener hears of the failure
                // first.
                super.onError(e, transporter);
            }
        }.execute();
    }

    public static void sendFeedback(String content, String imgId) {
        // Shorthand with sendType "log" and no log path or listener, so the caller gets no report
        // of success or failure.
        sendFeedback(content, imgId, "log", null, null);
    }

    public static void uploadLog(String fbId, long beginTime, long endTime, long maxFileSize, String logPath, UploadLogTask.IProgressListener progressListener) {
        UploadLogTask uploadLogTask = new UploadLogTask(fbId, beginTime, endTime, maxFileSize, logPath);
        // The listener is attached before execute(), so the task has it from the start.
        if (progressListener != null) {
            uploadLogTask.regProgressListener(progressListener);
        }
        uploadLogTask.execute();
    }
}
