/*
 * Keeps one process-wide, lazily created registry of Android Handlers for media messages;
 * NiMoVideoManager registers its handler at construction, callers add or remove others through
 * NiMoMediaManager or here, and readers take the list from getHandlers.
 */
package huya.com.nimoplayer.mediacodec.manager;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * Media消息处理类
 *
 */
public class NiMoMediaProxyManager {

    /**
     * 全局变量
     */
    private static volatile NiMoMediaProxyManager mInstance;

    private List<Handler> mHandlers;

    //---------------------* 构造函数私有化 *---------------//

    private NiMoMediaProxyManager() {
        // A copy-on-write list lets readers iterate while others add or remove, without
        // ConcurrentModificationException; each change copies the backing array.
        mHandlers = new CopyOnWriteArrayList<Handler>();
    }

    //单例模式

    public static NiMoMediaProxyManager getInstance() {

        if (mInstance == null) {
            synchronized (NiMoMediaProxyManager.class) {
                if (mInstance == null) {
                    mInstance = new NiMoMediaProxyManager();
                }
            }
        }
        return mInstance;
    }

    public void addMessageHandler(Handler handler) {

        // The contains check keeps a handler in the list at most once, compared by equals.
        if (mHandlers != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeMessageHandler(Handler handler) {

        if (mHandlers != null && mHandlers.contains(handler)) {
            mHandlers.remove(handler);
        }
    }

    /**
     * Returns the live list, not a copy, so later registrations show up in it.
     */
    public List<Handler> getHandlers() {
        return mHandlers;
    }
}
