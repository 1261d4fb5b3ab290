/*
 * onStart binds a loopback ServerSocket and hands it to a daemon thread that answers one request
 * per connection. onStop closes the socket, which ends that thread's accept loop. Only the first
 * line of each request is read; headers and body are ignored. getPort copies the field once, so a
 * concurrent onStop cannot null it between the check and the read.
 */
package com.duowan.ark.httpd;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves "GET /" (the names of the log files) and "GET /name" (one log file) on 127.0.0.1. It is
 * started only when the "ark_httpd" setting is on.
 */
public class HTTPDModule extends AbsXService implements IHTTPDModule {
    private static final String TAG = "HTTPDModule";
    static final String KEY_ENABLED = "ark_httpd";
    private volatile ServerSocket mServer;

    public static boolean isNeedStart() {
        return ArkUtils.getConfig().getBoolean(KEY_ENABLED, false);
    }

    @Override
    public void onStart(AbsXService... dependencies) {
        super.onStart(dependencies);
        try {
            // Port 0 lets the system choose a free port, and a backlog of 4 limits waiting
            // connections. getPort reports the chosen port.
            mServer = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            KLog.error(TAG, "cannot listen", e);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(mServer);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
        KLog.info(TAG, "listening on 127.0.0.1:%d", mServer.getLocalPort());
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mServer != null) {
                mServer.close();
            }
        } catch (IOException ignore) {
        }
        mServer = null;
    }

    @Override
    public int getPort() {
        ServerSocket server = mServer;
        return server == null ? 0 : server.getLocalPort();
    }

    private void serve(ServerSocket server) {
        // onStop closes the socket, which makes accept throw. The isClosed checks then end the
        // loop and skip the warning for that expected failure.
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                // Example: "GET /app.log HTTP/1.0" splits into three parts and parts[1],
                // "/app.log", is the path. An empty connection or any other method yields null,
                // which gets a 400.
                String[] parts = line == null ? new String[0] : line.split(" ");
                respond(socket.getOutputStream(), parts.length > 1 && "GET".equals(parts[0]) ? parts[1] : null);
            } catch (IOException e) {
                if (!server.isClosed()) {
                    KLog.warn(TAG, "request failed", e);
                }
            }
        }
    }

    private void respond(OutputStream out, String path) throws IOException {
        File dir = LogProxy.getFullLogDir();
        if (path == null) {
            out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes());
        } else if ("/".equals(path)) {
            StringBuilder sb = new StringBuilder();
            String[] names = dir.list();
            // list() returns null when the directory is missing or unreadable, which gives an
            // empty listing.
            for (String name : names == null ? new String[0] : names) {
                sb.append(name).append('\n');
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n" + sb).getBytes());
        } else {
            File file = new File(dir, path.substring(1));
            // A path containing ".." or not naming a regular file under the log directory gets a
            // 404.
            if (path.contains("..") || !file.isFile()) {
                out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
                return;
            }
            // Content-Length plus the socket closing after one response tells the client where the
            // file ends.
            out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes());
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
        out.flush();
    }
}
