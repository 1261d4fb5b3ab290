package com.duowan.biz.wup.mobileui;

import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * The WUP calls of the "mobileui" servant.
 */
public abstract class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> {

    public MobileUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "mobileui";
    }

    /**
     * The dynamic config and experiment maps of this device and user. isOnNetworkAvailable marks a
     * refresh (network back, app in front, the periodic one) rather than a first query.
     */
    public static class queryDynamicConfig extends MobileUiWupFunction<GetConfigReq, GetConfigRsp> {

        public queryDynamicConfig(boolean isOnNetworkAvailable) {
            super(createReq(isOnNetworkAvailable));
        }

        private static GetConfigReq createReq(boolean isOnNetworkAvailable) {
            GetConfigReq req = new GetConfigReq();
            req.setTId(WupHelper.getUserId());
            req.setSAppSrc(WupHelper.getAppSrc());
            req.setIRefresh(isOnNetworkAvailable ? 1 : 0);
            return req;
        }

        @Override
        public String getFuncName() {
            return "getConfig";
        }

        @Override
        public GetConfigRsp getRspProxy() {
            return new GetConfigRsp();
        }
    }
}
