package com.dallevex.niko.utils;

import com.duowan.ark.framework.service.ServiceCenter;

import niko.dynamicconfig.api.DynamicConfigInterface;
import niko.dynamicconfig.api.IDynamicConfigModule;

/**
 * RxJava2 assembly tracking is switched on by the dynamic config key rxjava2debug_enable.
 */
public class RxJava2DebugUtil {

    public static boolean isEnabled() {
        return ServiceCenter.getService(IDynamicConfigModule.class)
                .getBoolean(DynamicConfigInterface.KEY_RXJAVA2DEBUG_ENABLE, false);
    }
}
