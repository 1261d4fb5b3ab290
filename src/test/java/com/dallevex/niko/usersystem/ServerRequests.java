package com.dallevex.niko.usersystem;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in front of a test's LocalServer: keeps each request the server receives (its path and query, and its
 * body), then hands it on to LocalServer and its answer back unchanged.
 */
final class ServerRequests implements AutoCloseable {
    private final List<Object[]> mReceived = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;

    ServerRequests(LocalServer target) throws IOException {
        String address = target.address();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            mReceived.add(new Object[]{exchange.getRequestURI().toString(), body});
            HttpURLConnection to = (HttpURLConnection) new URL(address + exchange.getRequestURI()).openConnection();
            to.setRequestMethod(exchange.getRequestMethod());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                to.setRequestProperty("Content-Type", type);
            }
            if (body.length > 0) {
                to.setDoOutput(true);
                try (OutputStream out = to.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = to.getResponseCode();
            byte[] answer = code < 400 ? readAll(to.getInputStream()) : new byte[0];
            exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + mServer.getAddress().getPort());
    }

    /** The last plain JCE body received on a path containing {@code pathPart}, read into {@code into}. */
    <T extends JceStruct> T jce(String pathPart, T into) {
        into.readFrom(new JceInputStream(body(pathPart)));
        return into;
    }

    /** The request of the last WUP call of {@code function}, read into {@code into}. */
    <T extends JceStruct> T wup(String function, T into) {
        for (int wait = 0; wait < 250; wait++, run(100)) {
            T found = lastWup(function, into);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no WUP call of " + function + " reached the server");
    }

    @SuppressWarnings("unchecked")
    private <T extends JceStruct> T lastWup(String function, T into) {
        for (int i = mReceived.size() - 1; i >= 0; i--) {
            byte[] body = (byte[]) mReceived.get(i)[1];
            Object[] packet = null;
            try {
                packet = WupPacket.decode(body);
            } catch (Exception notWup) {
                // a JSON or plain JCE call
            }
            if (packet != null && function.equals(packet[1])) {
                return (T) new JceInputStream(((Map<String, byte[]>) packet[2]).get(WupPacket.KEY_REQ)).read(into, 0, true);
            }
        }
        return null;
    }

    /** How many requests the server received on a path containing {@code pathPart}. */
    int count(String pathPart) {
        int count = 0;
        for (Object[] request : mReceived) {
            count += ((String) request[0]).contains(pathPart) ? 1 : 0;
        }
        return count;
    }

    /** The last body received on a path containing {@code pathPart}. */
    byte[] bytes(String pathPart) {
        return body(pathPart);
    }

    /** Waits (the app running on) for a request on a path containing {@code pathPart}; the last one's body. */
    private byte[] body(String pathPart) {
        for (int wait = 0; wait < 250; wait++) {
            for (int i = mReceived.size() - 1; i >= 0; i--) {
                if (((String) mReceived.get(i)[0]).contains(pathPart)) {
                    return (byte[]) mReceived.get(i)[1];
                }
            }
            run(100);
        }
        throw new AssertionError("no request on " + pathPart + " reached the server");
    }

    private static void run(long millis) {
        try {
            AppStart.run(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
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
