package com.hysignal;

import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupHelper;

import huya.com.libcommon.http.manager.CallFactoryDelegate;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The call factory every Retrofit service goes through: it points the request at the
 * niko.server.host address when that setting is on, adds the app's identity headers (GUID, UA,
 * app source) and hands it to the wrapped factory.
 */
public class YomeHttpClient implements CallFactoryDelegate {
    private Call.Factory mFactory;

    @Override
    public void delegate(Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public Call newCall(Request request) {
        Request.Builder builder = request.newBuilder()
                .header("hy-guid", WupHelper.getGuid())
                .header("hy-ua", WupHelper.getHuYaUA())
                .header("hy-appsrc", WupHelper.getAppSrc());
        String url = ServerHost.url(request.url().toString());
        if (!url.equals(request.url().toString())) {
            builder.url(HttpUrl.get(url));
        }
        return mFactory.newCall(builder.build());
    }
}
