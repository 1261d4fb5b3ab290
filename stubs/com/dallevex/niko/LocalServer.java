package com.dallevex.niko;

import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupPacket;
import com.duowan.taf.jce.JceStruct;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's servers (the hosts it names can't be reached here), on this machine: the setting
 * niko.server.host is pointed here. It answers JSON or plain JCE by a part of the request path (the longest
 * part that matches) and WUP calls by function name, from what a test gives it and from the folder of answer
 * files that the setting niko.server.answers names; any other call gets 404. It has none of the servers' logic.
 * It keeps what it received, for a test to read.
 */
public final class LocalServer implements AutoCloseable {
    /**
     * The setting naming a folder of answers: each file (its path in the folder, without ".json") is a WUP
     * function or a path part. A WUP answer is {"jce": "its JCE class", "rsp": {its fields}}; any other file
     * is the JSON answer itself.
     */
    public static final String ANSWERS = "niko.server.answers";
    private final Map<String, byte[]> mByPath = new ConcurrentHashMap<>();
    private final Map<String, JceStruct> mWup = new ConcurrentHashMap<>();
    private final List<Map.Entry<String, byte[]>> mReceived = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;

    private LocalServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            mReceived.add(new AbstractMap.SimpleImmutableEntry<>(exchange.getRequestMethod() + " " + exchange.getRequestURI(), request));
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
        String answers = System.getProperty(ANSWERS);
        if (answers != null) {
            answerFrom(Paths.get(answers));
        }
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

    /** What the server received so far, oldest first: each request's method, path and query ("PUT /a.jpg?sig=1") with its body. */
    public List<Map.Entry<String, byte[]>> received() {
        return new ArrayList<>(mReceived);
    }

    /** The bodies received so far, oldest first, of the requests whose path and query contain {@code pathPart}. */
    public List<byte[]> bodies(String pathPart) {
        List<byte[]> bodies = new ArrayList<>();
        for (Map.Entry<String, byte[]> request : mReceived) {
            if (request.getKey().substring(request.getKey().indexOf(' ') + 1).contains(pathPart)) {
                bodies.add(request.getValue());
            }
        }
        return bodies;
    }

    /** The requests (their JCE) of the WUP calls of {@code function} received so far, oldest first. */
    @SuppressWarnings("unchecked")
    public List<byte[]> wupRequests(String function) {
        List<byte[]> requests = new ArrayList<>();
        for (byte[] body : bodies("")) {
            Object[] wup = decode(body);
            if (wup != null && function.equals(wup[1])) {
                requests.add(((Map<String, byte[]>) wup[2]).get(WupPacket.KEY_REQ));
            }
        }
        return requests;
    }

    @Override
    public void close() {
        System.clearProperty(ServerHost.PROPERTY);
        mServer.stop(0);
    }

    private void answerFrom(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            for (Iterator<Path> it = files.filter(Files::isRegularFile).iterator(); it.hasNext(); ) {
                Path file = it.next();
                String name = folder.relativize(file).toString().replace(File.separatorChar, '/').replaceFirst("\\.json$", "");
                String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                JsonElement answer = JsonParser.parseString(json);
                if (answer.isJsonObject() && answer.getAsJsonObject().has("jce")) {
                    JsonObject wup = answer.getAsJsonObject();
                    try {
                        wup(name, (JceStruct) new Gson().fromJson(wup.get("rsp"), Class.forName(wup.get("jce").getAsString())));
                    } catch (ClassNotFoundException e) {
                        throw new IOException(file + ": no JCE class " + wup.get("jce"), e);
                    }
                } else {
                    json(name, json);
                }
            }
        }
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
