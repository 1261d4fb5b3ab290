package com.duowan.ark;

/**
 * Framework-wide properties. Setting one to a new value sends a "Set" event through ArkUtils.
 */
public class ArkProperties {

    /** Sent when the network availability changes. */
    public static class NetworkAvailableSet<T> {
        public final T oldValue;
        public final T newValue;

        public NetworkAvailableSet(T oldValue, T newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }
    }

    private static volatile Boolean sNetworkAvailable;

    public static boolean isNetworkAvailable() {
        return sNetworkAvailable != null && sNetworkAvailable;
    }

    public static void setNetworkAvailable(boolean available) {
        Boolean old;
        synchronized (ArkProperties.class) {
            old = sNetworkAvailable;
            if (old != null && old == available) {
                return;
            }
            sNetworkAvailable = available;
        }
        ArkUtils.send(new NetworkAvailableSet<>(old, available));
    }
}
