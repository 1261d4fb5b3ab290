package com.duowan.ark;

/**
 * The one setting that points every server host the app calls at one local address: the Java
 * system property {@code niko.server.host} (a host or host:port, e.g. 127.0.0.1:8080). Unset,
 * requests go to the hosts the code names.
 */
public class ServerHost {
    public static final String PROPERTY = "niko.server.host";

    /** The local address every server host is pointed at, or null when the property is unset. */
    public static String override() {
        String host = System.getProperty(PROPERTY);
        return host == null || host.trim().isEmpty() ? null : host.trim();
    }

    /** The host to dial instead of {@code host}. */
    public static String host(String host) {
        String local = override();
        if (local == null) {
            return host;
        }
        int colon = local.indexOf(':');
        return colon < 0 ? local : local.substring(0, colon);
    }

    /** The port to dial instead of {@code port}: the setting's port when it names one. */
    public static int port(int port) {
        String local = override();
        int colon = local == null ? -1 : local.lastIndexOf(':');
        return colon < 0 ? port : Integer.parseInt(local.substring(colon + 1));
    }

    /**
     * The URL to call instead of {@code url}: its path and query stay, its scheme[://host[:port]]
     * becomes http://{local address} (the local stand-in speaks plain HTTP).
     */
    public static String url(String url) {
        String local = override();
        if (local == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        return "http://" + local + url.substring(end);
    }
}
