/*
 * Holds the server's reply to both feedback calls as a JCE struct: readFrom fills tags 0 to 6 in
 * declaration order, writeTo mirrors the same tags, and the getters hand the values to callers
 * such as QueryIsNeedUploadLog.
 */
package huya.com.report.uploadLog.logautoanalyze.Response;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The server's answer to a feedback: result "1" when taken, isRequireLog "1" when it wants the
 * logs of [logBeginTime, logEndTime] (at most maxFileSize bytes) for the feedback fbId.
 */
public class AddFeedBackRsp extends JceStruct {
    public String result = "";
    /**
     * Callers compare it with the string "1" and do not parse it as a number; any other value, the
     * empty default included, means no logs are wanted.
     */
    public String isRequireLog = "";
    public String fbId = "";
    /**
     * QueryIsNeedUploadLog hands this window and maxFileSize on to AutoAnalyzeLogReport.uploadLog
     * together with fbId.
     */
    public long logBeginTime = 0;
    public long logEndTime = 0;
    public long maxFileSize = 0;
    public String description = "";

    public String getResult() {
        return result;
    }

    public String getIsRequireLog() {
        return isRequireLog;
    }

    public String getFbId() {
        return fbId;
    }

    public long getLogBeginTime() {
        return logBeginTime;
    }

    public long getLogEndTime() {
        return logEndTime;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        _os.write(isRequireLog, 1);
        _os.write(fbId, 2);
        _os.write(logBeginTime, 3);
        _os.write(logEndTime, 4);
        _os.write(maxFileSize, 5);
        _os.write(description, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        result = _is.readString(0, false);
        isRequireLog = _is.readString(1, false);
        fbId = _is.readString(2, false);
        // Each long read passes the field's current value, 0 by default, as the fallback for an
        // absent tag.
        logBeginTime = _is.read(logBeginTime, 3, false);
        logEndTime = _is.read(logEndTime, 4, false);
        maxFileSize = _is.read(maxFileSize, 5, false);
        description = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only result, isRequireLog and fbId appear in the displayed text.
        _ds.display(result, "result");
        _ds.display(isRequireLog, "isRequireLog");
        _ds.display(fbId, "fbId");
    }
}
