/*
 * An EventCenter with code 0 and no payload when made; the AppLoginData is set afterwards through
 * setData.
 */
package huya.com.libcommon.eventbus.bean;

import com.duowan.wup.AppLoginData;

import huya.com.libcommon.eventbus.entity.EventCenter;

/**
 * The anonymous login data arrived.
 */
public class AnonymityLoginEvent extends EventCenter<AppLoginData> {

    public AnonymityLoginEvent() {
        super(0);
    }
}
