/*
 * Classifies how the process started by reaching, through reflection, the main ActivityThread's mH
 * handler and its looper's MessageQueue. It then walks the pending messages from the queue head
 * through each Message's next link. The first message aimed at mH whose what code typeOf
 * recognises decides the result. Any reflection failure is logged and gives LAUNCH_UNKNOWN. Only
 * messages still waiting are seen, so the call must come before the main looper handles the launch
 * message.
 */
package com.dallevex.niko.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Tells what started the process, from the first message waiting in the main thread's
 * ActivityThread handler when the Application is created: an activity launch, a service, a
 * broadcast receiver, or something else.
 */
public class ActStackUtils {
    private static final String TAG = "ActStackUtils";

    public static final int LAUNCH_UNKNOWN = 0;
    public static final int LAUNCH_ACT = 1;
    public static final int LAUNCH_SERVICE = 2;
    public static final int LAUNCH_RECEIVER = 3;

    // ActivityThread.H message codes.
    private static final int LAUNCH_ACTIVITY = 100;
    private static final int RECEIVER = 113;
    private static final int CREATE_SERVICE = 114;
    /**
     * Activity lifecycle work can arrive as EXECUTE_TRANSACTION instead of LAUNCH_ACTIVITY, so
     * typeOf maps both to LAUNCH_ACT.
     */
    private static final int EXECUTE_TRANSACTION = 159;

    public static int getLaunchType(Context context) {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method current = atClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            Field hField = atClass.getDeclaredField("mH");
            hField.setAccessible(true);
            Handler h = (Handler) hField.get(activityThread);
            Field queueField = android.os.Looper.class.getDeclaredField("mQueue");
            queueField.setAccessible(true);
            // Takes the queue from the handler's own looper, the main one, not from the calling
            // thread's looper.
            MessageQueue queue = (MessageQueue) queueField.get(h.getLooper());
            Field messagesField = MessageQueue.class.getDeclaredField("mMessages");
            messagesField.setAccessible(true);
            Field nextField = Message.class.getDeclaredField("next");
            nextField.setAccessible(true);
            for (Message msg = (Message) messagesField.get(queue); msg != null; msg = (Message) nextField.get(msg)) {
                // Other handlers post to the main looper too, and their what values may reuse
                // these numbers, so only messages for mH are classified.
                if (msg.getTarget() != h) {
                    continue;
                }
                int type = typeOf(msg.what);
                // Unrecognised messages are skipped and the earliest known one wins; for example,
                // a queue of [113, 159] gives LAUNCH_RECEIVER.
                if (type != LAUNCH_UNKNOWN) {
                    return type;
                }
            }
        } catch (Throwable e) {
            // Catches Throwable because the hidden fields and methods can be missing or
            // inaccessible, which raises reflection errors or exceptions.
            KLog.info(TAG, "getLaunchType failed: " + e);
        }
        return LAUNCH_UNKNOWN;
    }

    static int typeOf(int what) {
        switch (what) {
            case LAUNCH_ACTIVITY:
            case EXECUTE_TRANSACTION:
                return LAUNCH_ACT;
            case CREATE_SERVICE:
                return LAUNCH_SERVICE;
            case RECEIVER:
                return LAUNCH_RECEIVER;
            default:
                return LAUNCH_UNKNOWN;
        }
    }
}
