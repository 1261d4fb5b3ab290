package com.duowan.ark;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The ark event bus and debug helpers. Subscribers are objects with
 * {@code @de.greenrobot.event.Subscribe} methods; send() delivers an event to every registered
 * method whose parameter type matches it, on the thread the method's ThreadMode names.
 */
public class ArkUtils {
    private static final String TAG = "ArkUtils";
    private static final EventBus sBus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    /** Registers obj's subscriber methods; an object with none (or already registered) is left as it is. */
    public static void register(Object obj) {
        try {
            if (!sBus.isRegistered(obj)) {
                sBus.register(obj);
            }
        } catch (EventBusException e) {
            KLog.debug(TAG, "register %s: %s", obj.getClass().getName(), e.getMessage());
        }
    }

    public static void unregister(Object obj) {
        sBus.unregister(obj);
    }

    public static void send(Object event) {
        sBus.post(event);
    }

    public static Config getConfig() {
        return Config.getInstance(BaseApp.gContext != null ? BaseApp.gContext : ArkValue.gContext);
    }

    public static void crashIfDebug(String message, Object... args) {
        crashIfDebug(null, message, args);
    }

    public static void crashIfDebug(boolean exp, String message, Object... args) {
        if (!exp) {
            crashIfDebug(null, message, args);
        }
    }

    /** Throws in debuggable builds; in release builds only logs the error. */
    public static void crashIfDebug(Throwable e, String message, Object... args) {
        String msg = args == null || args.length == 0 ? message : String.format(message, args);
        if (ArkValue.debuggable()) {
            throw new RuntimeException(msg, e);
        }
        KLog.error(TAG, msg, e);
    }
}
