/*
 * Fetches a remote share configuration and keeps one host name from it, then builds share links by
 * putting that host into LivingConstant.SHARE_BASE_URL. fetch downloads the body on an IO thread,
 * reads it as JSON into NikoDynamicConfig, and takes the domain of the first data entry. An empty
 * stream, null result, empty list, empty domain or any error leaves DEFAULT_URL instead.
 * getShareBaseUrl works before or without fetch, and then uses DEFAULT_URL.
 */
package com.dallevex.niko.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.utils.LivingConstant;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用于配置分享连接
 */

public class NikoDynamicConfigShareHelper {
    /**
     * Creates the single instance through newInstance; getInstance delegates to this holder.
     */
    private static final Singleton<NikoDynamicConfigShareHelper, Void> sInstance = new Singleton<NikoDynamicConfigShareHelper, Void>() {
        @Override
        protected NikoDynamicConfigShareHelper newInstance(Void param) {
            return new NikoDynamicConfigShareHelper();
        }
    };
    private final String TAG = "NikoDynamicConfigShareHelper";
    private final String DEFAULT_URL = "share.example";

    /**
     * Holds the last host that fetch produced. It is written on the IO thread, because the chain
     * has no observeOn.
     */
    private String mShareUrl = DEFAULT_URL;

    private NikoDynamicConfigShareHelper() {
    }

    public static NikoDynamicConfigShareHelper getInstance() {
        return sInstance.getInstance();
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    public void fetch() {
        // @Url makes the config URL the whole request address. @Streaming keeps Retrofit from
        // buffering the full body before map reads it.
        RetrofitManager.getInstance().get(NikoDynamicConfigShareApi.class)
                .getDynamicConfig(NikoEnv.dynamicConfigShareUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // Any exception inside this map, from reading or parsing, reaches the error
                    // callback, which resets to the default host.
                    InputStream inputStream = body.byteStream();
                    if (inputStream == null) {
                        return DEFAULT_URL;
                    }
                    String json = FileUtil.readFile(inputStream);
                    NikoDynamicConfig nikoDynamicConfig = GsonUtil.fromJson(json, NikoDynamicConfig.class);
                    if (nikoDynamicConfig != null && !FP.empty(nikoDynamicConfig.getData())) {
                        KLog.info(TAG, nikoDynamicConfig.toString());
                        // Only the first entry's domain is used. Later entries and the date field
                        // only appear in the log line.
                        NikoDynamicConfig.DataBean dataBean = nikoDynamicConfig.getData().get(0);
                        if (!TextUtils.isEmpty(dataBean.domain)) {
                            return dataBean.domain;
                        }
                    }
                    return DEFAULT_URL;
                })
                .subscribe(shareUrl -> {
                    mShareUrl = shareUrl;
                    KLog.info(getShareBaseUrl());
                }, e -> {
                    KLog.error(TAG, e);
                    mShareUrl = DEFAULT_URL;
                });
    }

    public String getShareBaseUrl() {
        if (TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = DEFAULT_URL;
        }
        // replaceFirst takes regular expressions, so each '.' in a placeholder matches any
        // character, and a '$' or '\' in the host is read as a replacement escape. Only the first
        // match of each placeholder is swapped.
        return LivingConstant.SHARE_BASE_URL
                .replaceFirst("share-a.example", mShareUrl)
                .replaceFirst("share-b.example", mShareUrl);
    }

    /**
     * Mirrors the fetched JSON: a data array whose entries hold date and domain strings, with the
     * field names as the JSON keys.
     */
    public static class NikoDynamicConfig {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "NikoDynamicConfig{" +
                    "data=" + data +
                    '}';
        }

        public static class DataBean {

            private String date;
            private String domain;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "date='" + date + '\'' +
                        ", domain='" + domain + '\'' +
                        '}';
            }
        }
    }

    public interface NikoDynamicConfigShareApi {

        @GET
        @Streaming
        Observable<ResponseBody> getDynamicConfig(@Url String url);
    }
}
