package com.duowan.ark.httpd;

/**
 * A small HTTP server on the device's loopback address that hands out the app's log files, for
 * debugging over adb port forwarding.
 */
public interface IHTTPDModule {
    /** The port it listens on, or 0 while it is not running. */
    int getPort();
}
