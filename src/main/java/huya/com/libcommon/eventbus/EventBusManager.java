/*
 * Thin static wrappers over the default greenrobot EventBus, so the whole app shares a single bus
 * for posting, sticky events and registration.
 */
package huya.com.libcommon.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (the default greenrobot EventBus).
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        // The check avoids the EventBusException greenrobot throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static <T> T removeStickyEventByClass(Class<T> eventType) {
        // Gives the removed sticky event, or null if none was stored.
        return EventBus.getDefault().removeStickyEvent(eventType);
    }
}
