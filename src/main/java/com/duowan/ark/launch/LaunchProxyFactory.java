/*
 * Returns a new LaunchProxy on each call; the caller still has to call init on it.
 */
package com.duowan.ark.launch;

public class LaunchProxyFactory {
    public static LaunchProxy create() {
        return new LaunchProxy();
    }
}
