/*
 * Keeps one shared OkHttp client, pinging every 30 seconds, and a map from URL to the latest
 * socket opened for it. getWebSocketInfo returns a cold Observable: each subscription opens a new
 * socket, stores it under its URL and turns OkHttp's listener callbacks into WebSocketInfo events,
 * and disposing closes the socket. send and close look the socket up in that map, so they only
 * work between a subscription and that socket's close or failure. getIpAddress and getPort read
 * the host and port of the same URL.
 */
package huya.com.libcommon.websocket;

import com.duowan.ark.util.KLog;

import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import huya.com.libcommon.http.manager.RetrofitManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The app's web sockets, one per URL (OkHttp). getWebSocketInfo opens one and gives its events;
 * a failure ends the stream with the error. The connection is also told to a listener (init,
 * open, close, error), and others can register to hear of connection errors.
 */
public class WebSocketFactory {

    public interface WebSocketConnectErrorListener {
        void onInit();

        void onOpen();

        void onClosed();

        void onError(Throwable e);
    }

    private static final String TAG = "WebSocketFactory";
    /**
     * Eagerly built singleton shared by every caller of getInstance.
     */
    private static final WebSocketFactory sInstance = new WebSocketFactory();
    private final OkHttpClient mClient = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    /**
     * Concurrent because OkHttp calls the listener on its own threads while send and close run on
     * the caller's.
     */
    private final Map<String, WebSocket> mSockets = new ConcurrentHashMap<>();
    private final List<WebSocketConnectErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();

    public static WebSocketFactory getInstance() {
        return sInstance;
    }

    /**
     * listener must be non-null: it is called directly on init, open, close and failure.
     */
    public Observable<WebSocketInfo> getWebSocketInfo(final String url, final WebSocketConnectErrorListener listener) {
        return Observable.create(new ObservableOnSubscribe<WebSocketInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
                listener.onInit();
                Request request = new Request.Builder().url(RetrofitManager.serverUrl(url)).build();
                final WebSocket socket = mClient.newWebSocket(request, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        listener.onOpen();
                        emitter.onNext(new WebSocketInfo(WebSocketInfo.STATUS_OPENED, null, null));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        emitter.onNext(new WebSocketInfo(WebSocketInfo.STATUS_ON_TEXT, text, null));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        emitter.onNext(new WebSocketInfo(WebSocketInfo.STATUS_ON_BYTES, null, bytes));
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        // Two-argument remove drops the entry only if it still holds this socket,
                        // so a newer socket for the same URL survives the old one's close.
                        mSockets.remove(url, webSocket);
                        listener.onClosed();
                        // A close is emitted as an event; the stream itself is not completed here.
                        emitter.onNext(new WebSocketInfo(WebSocketInfo.STATUS_CLOSED, reason, null));
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        mSockets.remove(url, webSocket);
                        KLog.error(TAG, "web socket failed: " + t);
                        listener.onError(t);
                        // tryOnError drops the error instead of sending it to RxJava's global
                        // handler when the stream is already disposed.
                        emitter.tryOnError(t);
                    }
                });
                // Replaces any earlier socket stored for the URL.
                mSockets.put(url, socket);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        // 1000 is the WebSocket protocol's normal-closure code.
                        socket.close(1000, "unsubscribed");
                    }
                });
            }
        });
    }

    /** False when the URL has no open socket or the message cannot be queued. */
    public boolean send(String url, String text) {
        WebSocket socket = mSockets.get(url);
        return socket != null && socket.send(text);
    }

    public boolean send(String url, ByteString bytes) {
        WebSocket socket = mSockets.get(url);
        return socket != null && socket.send(bytes);
    }

    public void close(String url) {
        // Removed before closing, so send fails at once while the close handshake runs, and the
        // later onClosed finds no entry to remove.
        WebSocket socket = mSockets.remove(url);
        if (socket != null) {
            socket.close(1000, "closed");
        }
    }

    /** The host the URL's socket goes to, as an IP address ("" when it cannot be resolved). */
    public String getIpAddress(String url) {
        try {
            // Resolves the host by DNS, which may block. Any failure, including a malformed URL,
            // lands in the catch.
            return InetAddress.getByName(URI.create(RetrofitManager.serverUrl(url)).getHost()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public int getPort(String url) {
        URI uri = URI.create(RetrofitManager.serverUrl(url));
        if (uri.getPort() > 0) {
            return uri.getPort();
        }
        return "wss".equals(uri.getScheme()) || "https".equals(uri.getScheme()) ? 443 : 80;
    }

    /**
     * The contains check keeps each listener registered once.
     */
    public void registerWebSocketConnectErrorListener(WebSocketConnectErrorListener listener) {
        if (!mErrorListeners.contains(listener)) {
            mErrorListeners.add(listener);
        }
    }

    public void unRegisterWebSocketConnectErrorListener(WebSocketConnectErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    /**
     * Returns the live copy-on-write list, so callers can iterate it while others register or
     * unregister.
     */
    public List<WebSocketConnectErrorListener> getWebSocketConnectErrorListenerList() {
        return mErrorListeners;
    }
}
