/*
 * Listens for the system's connectivity broadcasts and tells registered observers when the network
 * comes or goes. The system registration is reference-counted: the first register call creates the
 * receiver on the application context, and the last matching unregister removes it. onReceive
 * reads the network type from NetworkManager and updates NetworkManager on connect before
 * notifying observers. The copy-on-write list lets observers add or remove themselves during
 * dispatch.
 */
package huya.com.libcommon.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the system's connectivity broadcasts and tells the registered observers when the
 * network comes or goes.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeListener> sObservers = new CopyOnWriteArrayList<>();
    private static NetStateReceiver sReceiver;
    private static int sRegistrations;
    /**
     * Null until the first broadcast arrives, then holds the last connected state seen.
     */
    private static Boolean sConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkManager.getNetworkType(context);
        boolean connected = type != NetworkManager.TYPE_NONE;
        // Only repeated disconnects are dropped. A connected broadcast is always dispatched, even
        // when already connected, so a switch from wifi to mobile still reaches observers and
        // NetworkManager.
        if (sConnected != null && sConnected == connected && !connected) {
            return;
        }
        sConnected = connected;
        if (connected) {
            NetworkManager.onConnected(type);
        }
        for (NetChangeListener observer : sObservers) {
            if (connected) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static synchronized void registerNetworkStateReceiver(Context context) {
        // The post-increment compares the old count, so only the call that moves it from 0 to 1
        // creates and registers the receiver.
        if (sRegistrations++ == 0) {
            sReceiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        // Unregister calls beyond the number of register calls do nothing, because the count is
        // checked before it is decremented.
        if (sRegistrations > 0 && --sRegistrations == 0) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    public static void registerObserver(NetChangeListener observer) {
        // Duplicates are judged by equals, so the same observer is notified only once per event.
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeListener observer) {
        sObservers.remove(observer);
    }
}
