package huya.com.report.uploadLog;

import com.duowan.ark.framework.service.AbsXService;

import huya.com.libcommon.CommonApplication;

/**
 * The log upload service: once started, the log helper can collect the app's logs.
 */
public class UploadLogModel extends AbsXService implements IUploadLogModel {

    @Override
    public void onStart(AbsXService... dependencies) {
        super.onStart(dependencies);
        if (LogHelper.sContext == null) {
            LogHelper.sContext = CommonApplication.getContext();
        }
    }
}
