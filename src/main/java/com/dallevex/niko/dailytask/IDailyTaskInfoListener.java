package com.dallevex.niko.dailytask;

import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;

/**
 * Answer of a daily task info request; info is null when it failed.
 */
public interface IDailyTaskInfoListener {
    void onDailyTaskInfo(DailyActivityStarInfoRsp info);
}
