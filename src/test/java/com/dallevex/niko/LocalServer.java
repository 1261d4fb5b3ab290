package com.dallevex.niko;

import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupPacket;
import com.duowan.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The app's servers for a test, on this machine (the setting niko.server.host points every host here):
 * JSON or plain JCE answers by a part of the request path (the longest part that matches), WUP answers
 * by function name; any other call gets 404.
 */
public final class LocalServer implements AutoCloseable {
    private final Map<String, byte[]> mByPath = new ConcurrentHashMap<>();
    private final Map<String, JceStruct> mWup = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    private LocalServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            byte[] body = null;
            String match = "";
            for (Map.Entry<String, byte[]> answer : mByPath.entrySet()) {
                if (exchange.getRequestURI().toString().contains(answer.getKey()) && answer.getKey().length() > match.length()) {
                    match = answer.getKey();
                    body = answer.getValue();
                }
            }
            Object[] wup = exchange.getRequestURI().getPath().equals("/") ? decode(request) : null;
            if (wup != null && mWup.containsKey((String) wup[1])) {
                body = WupPacket.encodeResponse((String) wup[0], (String) wup[1], 0, mWup.get((String) wup[1]));
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        mServer.start();
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + mServer.getAddress().getPort());
    }

    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    /** Answers each request whose path and query contain {@code pathPart} (and no longer part) with {@code json}. */
    public LocalServer json(String pathPart, String json) {
        mByPath.put(pathPart, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** As {@link #json}, with {@code rsp} in plain JCE. */
    public LocalServer jce(String pathPart, JceStruct rsp) {
        mByPath.put(pathPart, rsp.toByteArray());
        return this;
    }

    /** Answers each WUP call of {@code function} with {@code rsp} and return code 0. */
    public LocalServer wup(String function, JceStruct rsp) {
        mWup.put(function, rsp);
        return this;
    }

    /** The address the app's hosts are pointed at, as http://127.0.0.1:port. */
    public String address() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        System.clearProperty(ServerHost.PROPERTY);
        mServer.stop(0);
    }

    private static Object[] decode(byte[] request) {
        try {
            return WupPacket.decode(request);
        } catch (Exception notWup) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
