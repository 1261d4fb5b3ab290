/*
 * Tests the HTTP layer under Robolectric against a socket server on the loopback interface, whose
 * address is published through the ServerHost.PROPERTY system property. Before calling, each test
 * queues raw HTTP responses in mAnswers. The server thread takes one connection at a time, drains
 * its request and writes the next queued answer, so answers are used in call order. The tests
 * cover the AES-encrypted JSON body from CommonUtil, the decoding of wup answers built by
 * WupPacket (including a failing return code), and how an HTTP error status or a failing JSON code
 * reaches the caller.
 */
package huya.com.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.base.annotation.IndexParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.rx.NikoBaseObserver;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Request bodies (AES with the key of their key type) and how Retrofit calls end, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRulesTest {

    /**
     * report carries the server and function names that the wup answers below are encoded with,
     * plus the index name "T" that a failure reports. list returns a NikoBaseBean wrapping a
     * String.
     */
    interface Service {
        @UdbParam(functionName = "report", serverName = "testui")
        @IndexParam(indexName = "T")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> report(@Body TafNoReturnRsp req);

        @POST("https://api.service.example/list")
        Observable<NikoBaseBean<String>> list();
    }

    /**
     * The capacity of four matches the four connections the server loop accepts. Each test queues
     * two answers, and add throws IllegalStateException if the queue is full.
     */
    private final BlockingQueue<byte[]> mAnswers = new ArrayBlockingQueue<>(4);
    private ServerSocket mServer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the property.
        mServer = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + mServer.getLocalPort());
        // The thread serves at most four connections and then ends. take blocks until a test has
        // queued an answer. Any exception ends the thread quietly, including the one accept throws
        // when stopServer closes the socket.
        Thread thread = new Thread(() -> {
            try {
                for (int i = 0; i < 4; i++) {
                    // try-with-resources closes each socket after one answer, which matches the
                    // "Connection: close" header that http writes.
                    try (Socket socket = mServer.accept()) {
                        readRequest(socket.getInputStream());
                        OutputStream out = socket.getOutputStream();
                        out.write(mAnswers.take());
                        out.flush();
                    }
                }
            } catch (Exception ignore) {
            }
        });
        // As a daemon, a thread still blocked in accept or take does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so that later tests do not see this run's port.
        System.clearProperty(ServerHost.PROPERTY);
        mServer.close();
    }

    @Test
    public void requestBodyIsAesOfItsJsonWithTheKeyOfItsKeyType() {
        BaseRequest request = new BaseRequest() {
            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> map = new HashMap<>();
                map.put("roomId", 42);
                return map;
            }

            @Override
            public int getKeyType() {
                return 2;
            }
        };
        String body = CommonUtil.encodeRequest(request);
        // Decrypting with the key for type 2 must give JSON holding the map's field, a baseRequest
        // entry and keyType 2.
        String json = AESUtil.decode(CommonUtil.getKey(2), body);
        assertTrue(json, json.contains("\"roomId\":42") && json.contains("\"baseRequest\"") && json.contains("\"keyType\":2"));
        try {
            // Decrypting with the key for type 1 must throw IllegalStateException; if it returns
            // instead, the test fails.
            AESUtil.decode(CommonUtil.getKey(1), body);
            fail("the other key type must not read the body");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void wupCallsDecodeTheAnswerOrFailWithItsReturnCode() {
        // The first answer carries return code 0 and a response whose code is 7. The second
        // carries return code -5 and no body.
        mAnswers.add(http(200, WupPacket.encodeResponse("testui", "report", 0, new TafNoReturnRsp(7))));
        mAnswers.add(http(200, WupPacket.encodeResponse("testui", "report", -5, null)));
        Service service = RetrofitManager.getInstance().get(Service.class);
        // The request is sent with code 1 but 7 comes back, which proves the result is the decoded
        // answer and not the request.
        assertEquals(7, service.report(new TafNoReturnRsp(1)).blockingFirst().code);
        try {
            service.report(new TafNoReturnRsp(1)).blockingFirst();
            fail();
        } catch (TafException e) {
            assertEquals(-5, ErrorCode.fromThrowable(e));
            // "T" is the indexName from the @IndexParam on report.
            assertEquals("T", e.getRequestIndex());
        }
    }

    @Test
    public void failingHttpStatusAndFailingJsonCodeReachTheListenerAsCodes() {
        // Status 500 with an empty body must surface as a RuntimeCodeException carrying 500.
        mAnswers.add(http(500, new byte[0]));
        // The HTTP status is 200, but the JSON code is 403, so the call must still fail.
        mAnswers.add(http(200, "{\"code\":403,\"message\":\"banned\",\"data\":null}".getBytes(StandardCharsets.UTF_8)));
        Service service = RetrofitManager.getInstance().get(Service.class);
        try {
            service.list().blockingFirst();
            fail();
        } catch (RuntimeCodeException e) {
            assertEquals(500, ErrorCode.fromThrowable(e));
        }
        // A one-element array lets the anonymous listener store its result.
        final String[] result = new String[1];
        // blockingSubscribe returns only after the call ends, so result is set before the
        // assertion reads it.
        service.list().blockingSubscribe(new NikoBaseObserver<String>(new NikoResponseListener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                result[0] = "success";
            }

            @Override
            public void onError(int code, String msg) {
                result[0] = code + " " + msg;
            }
        }));
        assertEquals("403 banned", result[0]);
    }

    private static byte[] http(int code, byte[] body) {
        // Content-Length tells the client where the body ends. "X" is just a reason phrase.
        String head = "HTTP/1.1 " + code + " X\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // head.length() is also the byte count, because every character in the head is ASCII and
        // US-ASCII uses one byte per character.
        out.write(head.getBytes(StandardCharsets.US_ASCII), 0, head.length());
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void readRequest(InputStream in) throws Exception {
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until the blank line that ends the head.
        while (!head.toString().endsWith("\r\n\r\n")) {
            head.append((char) in.read());
        }
        // The match is case-insensitive. For example, "Content-Length: 12" drains 12 body bytes,
        // and a missing header drains none.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        int length = m.find() ? Integer.parseInt(m.group(1)) : 0;
        for (int i = 0; i < length; i++) {
            in.read();
        }
    }
}
