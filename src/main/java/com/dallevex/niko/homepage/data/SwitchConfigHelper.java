/*
 * Process-wide holder for server switch configuration. loadConfig sends an encrypted request in
 * the background. On a 200 code with a body, it replaces the whole map on the main thread. The
 * getter returns null until a load has succeeded, or when the key is absent. Only the second-floor
 * switch has a getter.
 */
package com.dallevex.niko.homepage.data;

import com.dallevex.niko.homepage.data.bean.SwitchConfigBean;
import com.dallevex.niko.homepage.data.bean.SwitchConfigListBean;
import com.dallevex.niko.homepage.data.request.SwitchConfigRequest;
import com.dallevex.niko.homepage.data.server.SwitchConfigService;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.PaymentObserver;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SwitchConfigHelper {

    private static final String KEY_SECOND_FLOOR = "android_secondFloorConfig";
    private static volatile SwitchConfigHelper mInstance;
    private Map<String, SwitchConfigBean> switchMap;

    private SwitchConfigHelper() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static SwitchConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (SwitchConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new SwitchConfigHelper();
                }
            }
        }
        return mInstance;
    }

    public void loadConfig() {
        SwitchConfigRequest requestBean = new SwitchConfigRequest();
        String data = AESUtil.encode(CommonUtil.getKey(requestBean.getKeyType()), requestBean.toString());
        RetrofitManager.getInstance()
                .get(SwitchConfigService.class)
                .loadSwitchConfig(requestBean.getKeyType(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentObserver<>(new ResponseListener<SwitchConfigListBean>() {
                    @Override
                    public void onResponse(int errorCode, SwitchConfigListBean response) {
                        // A failed or empty response keeps the previous map rather than clearing
                        // it.
                        if (errorCode == 200 && response != null) {
                            switchMap = response.getConfigBeans();
                        }
                    }
                }));
    }

    public SwitchConfigBean getSecondFloorSwitch() {
       // The map itself is null if a successful response carried no configList, and this check
       // covers that case too.
       return switchMap != null ? switchMap.get(KEY_SECOND_FLOOR) : null;
    }
}
