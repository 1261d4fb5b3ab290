package com.dallevex.niko.im_base.api;

import com.duowan.Show.IMMsgCenterReportRsp;

/**
 * Reports of IM content (a text or an image a user sent) to the message center.
 */
public interface IHomePageModel {

    void reportImMsg(long uid, String content, HomePageCallback<IMMsgCenterReportRsp> callback);

    void reportImImage(long uid, String url, HomePageCallback<IMMsgCenterReportRsp> callback);

    abstract class HomePageCallback<T> {
        protected abstract void onResponse(T response, Object extra);

        protected abstract void onError(int code, String reason, boolean isNet);

        public final void deliverResponse(T response) {
            onResponse(response, null);
        }

        public final void deliverError(int code, String reason, boolean isNet) {
            onError(code, reason, isNet);
        }
    }
}
