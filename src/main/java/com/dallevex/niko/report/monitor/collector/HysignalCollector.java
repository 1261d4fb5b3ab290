/*
 * Receives long-link connect errors and logs them. Each is reported as one monitor metric whose
 * value is the connect time in milliseconds. The metric is tagged with the common dimensions plus
 * the result code, retry count and result string.
 */
package com.dallevex.niko.report.monitor.collector;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;

import java.util.ArrayList;

import huya.com.libcommon.monitor.MonitorUtil;

/**
 * 长链连接错误监控: each long-link connect error is reported as a metric with its result code.
 */
public class HysignalCollector implements HySignalLongLinkConnectErrorListener {

    private static final String TAG = "HysignalCollector";
    private static final String NAMESPACE = "hysignal";
    private static final String METRIC_NAME = "longlink_connect_error";
    private static final HysignalCollector sInstance = new HysignalCollector();

    public static HysignalCollector getInstance() {
        return sInstance;
    }

    @Override
    public void onLongLinkConnectError(int iResCode, long retry, int remoteIp, int curRetryCount, String resultString, int useTime) {
        KLog.info(TAG, "onLongLinkConnectError code=%d retry=%d count=%d result=%s", iResCode, retry, curRetryCount, resultString);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, useTime, EUnit.EUnit_Milliseconds);
        // Three error fields are appended to the common dimensions before they are attached to the
        // metric.
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        dimensions.add(new Dimension("res_code", String.valueOf(iResCode)));
        dimensions.add(new Dimension("retry_count", String.valueOf(curRetryCount)));
        // String.valueOf gives the text "null" for a null result, so this dimension always has a
        // value.
        dimensions.add(new Dimension("result", String.valueOf(resultString)));
        metric.setVDimension(dimensions);
        MonitorSDK.request(metric);
    }
}
