package com.duowan.ark.framework.service;

import com.duowan.ark.ArkUtils;

/**
 * Base of the services ServiceCenter starts. A started service is registered on the ArkUtils
 * event bus, so its @Subscribe methods receive events until it stops.
 */
public abstract class AbsXService {

    public void onStart(AbsXService... dependencies) {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }
}
