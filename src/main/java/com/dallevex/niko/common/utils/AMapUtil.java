/*
 * Renders an AMapLocation as a multi-line text report and formats epoch-millisecond times with one
 * lazily built SimpleDateFormat that both methods share. Both methods are static synchronized, so
 * they lock on the class. getLocationStr calls formatUTC while holding that lock, which is
 * reentrant. The shared formatter is not thread-safe by itself, and it is only touched under that
 * lock.
 */
package com.dallevex.niko.common.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 高德地图工具类
 */
public class AMapUtil {

    /**
     * 回调字段名称
     */
    public static final String KEY_URL = "URL";

    public static final String URL_H5LOCATION = "file:///android_asset/location.html";

    /**
     *获取定位
     */
    public static final int MSG_LOCATION_START = 0;

    /**
     * 获取定位结束
     */
    public static final int MSG_LOCATION_FINISH = 1;

    /**
     * 停止定位
     */
    public static final int MSG_LOCATION_STOP = 2;
    
    /**
     * 解析定位结果，
     * @param loc 数据
     * @return string
     */
    public synchronized static String getLocationStr(AMapLocation loc) {
        // A null location gives an empty string, with no callback-time line.
        if (null == loc) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (loc.getErrorCode() == 0) {
            // Only error code 0 takes this branch. Any other code gets just the code, info and
            // detail lines.
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + loc.getLocationType() + "\n");
            sb.append("经    度    : " + loc.getLongitude() + "\n");
            sb.append("纬    度    : " + loc.getLatitude() + "\n");
            sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + loc.getProvider() + "\n");

            sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + loc.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + loc.getSatellites() + "\n");
            sb.append("国    家    : " + loc.getCountry() + "\n");
            sb.append("省            : " + loc.getProvince() + "\n");
            sb.append("市            : " + loc.getCity() + "\n");
            sb.append("城市编码 : " + loc.getCityCode() + "\n");
            sb.append("区            : " + loc.getDistrict() + "\n");
            sb.append("区域 码   : " + loc.getAdCode() + "\n");
            sb.append("地    址    : " + loc.getAddress() + "\n");
            sb.append("兴趣点    : " + loc.getPoiName() + "\n");
            //定位完成的时间
            sb.append("定位时间: " + formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + loc.getErrorCode() + "\n");
            sb.append("错误信息:" + loc.getErrorInfo() + "\n");
            sb.append("错误描述:" + loc.getLocationDetail() + "\n");
        }
        //定位之后的回调时间
        sb.append("回调时间: " + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
        return sb.toString();
    }

    /**
     * Created on the first formatUTC call and reused after that. Each call re-applies its own
     * pattern, so the formatter only stays consistent while every access goes through the
     * synchronized methods.
     */
    private static SimpleDateFormat sdf = null;

    /**
     * @param time  long
     * @param strPattern String
     * @return String
     */
    public synchronized static String formatUTC(long time, String strPattern) {
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (sdf == null) {
            // If construction throws, for example on an invalid pattern, sdf stays null and this
            // call returns "NULL". The next call tries to build it again.
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(strPattern);
        }
        // format reads time as epoch milliseconds and renders it in the formatter's time zone. No
        // zone is set here, so that is the device default.
        return sdf == null ? "NULL" : sdf.format(time);
    }
}
