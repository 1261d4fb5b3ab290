package huya.com.libcommon.udb;

import huya.com.libcommon.eventbus.entity.EventCenter;

/**
 * Posted after the logged-in user's info was updated.
 */
public class UserInfoChangedEvent extends EventCenter<Object> {

    public UserInfoChangedEvent(int eventCode) {
        super(eventCode);
    }
}
