/*
 * Runs a real KiwiWupFunction call end to end over a plain socket server on a free local port.
 * setUp re-initialises ServiceCenter and KiwiWupFunction, starts the serve loop on a daemon thread
 * and points ServerHost.PROPERTY at the server; tearDown closes the socket, which ends the loop.
 * The server decodes each request with WupPacket, keeps it in lastRequest and answers with a fixed
 * GetConfigRsp under the result code in answerCode. query starts a call and waits for its
 * callback, so the tests can check both the sent request and how network results and cache
 * fallback arrive.
 */
package com.duowan.biz.wup;

import android.app.Application;
import android.os.Looper;

import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ServerHost;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A WUP call (the dynamic config's mobileui.getConfig) against a local WUP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WupFunctionTest {
    private ServerSocket server;
    /**
     * The result code put in each answer. It is 0 unless a test sets it, and it is written by the
     * test thread and read by the server thread, hence volatile.
     */
    private volatile int answerCode;
    /**
     * The decoded request, written by the server thread and read by the test: servant name,
     * function name, then a map of encoded parts.
     */
    private volatile Object[] lastRequest;

    @Before
    public void setUp() throws IOException {
        ArkValue.gContext = RuntimeEnvironment.getApplication();
        ServiceCenter.instance().init();
        KiwiWupFunction.init();
        // Port 0 lets the OS choose a free port, which the host property then names.
        server = new ServerSocket(0);
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + server.getLocalPort());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        });
        // As a daemon, the server thread never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
        // Resets the property to the bare loopback host, without the test port.
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1");
    }

    private void serve() {
        // Once tearDown closes the socket, accept throws; the catch swallows it and the loop
        // condition then stops the loop.
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = 0;
                // Header lines are read up to the blank line. Only Content-Length is used, and the
                // length stays 0 when that header is absent.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // 15 is the length of "content-length:", so the rest of the line is the
                        // number.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                in.readFully(body);
                lastRequest = WupPacket.decode(body);
                GetConfigRsp rsp = new GetConfigRsp();
                rsp.mpConfig = Collections.singletonMap("feature", "1");
                rsp.mpExperiment = Collections.singletonMap("exp", "b");
                // The answer echoes the request's servant and function names back under the chosen
                // result code.
                byte[] answer = WupPacket.encodeResponse((String) lastRequest[0], (String) lastRequest[1], answerCode, rsp);
                OutputStream out = socket.getOutputStream();
                // The Content-Length header marks where the body ends, and try-with-resources
                // closes the socket after the flush.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes());
                out.write(answer);
                out.flush();
            } catch (Exception ignore) {
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads bytes up to a newline or the end of the stream and drops carriage returns, so
        // "Host: x\r\n" yields "Host: x". At the end of the stream it returns whatever was read,
        // and an empty result ends the header loop.
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** The call the dynamic config module makes, built here without the app's login state. */
    private static class QueryConfig extends KiwiWupFunction<GetConfigReq, GetConfigRsp> {
        QueryConfig(int refresh) {
            super(new GetConfigReq());
            // The guid comes from LiveLaunchModule, and the first test checks that the sent
            // request carries it.
            mReq.setIRefresh(refresh);
            mReq.setTId(new com.duowan.HUYA.UserId());
            mReq.getTId().setSGuid(LiveLaunchModule.getGuid());
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public String getFuncName() {
            return "getConfig";
        }

        @Override
        public GetConfigRsp getRspProxy() {
            return new GetConfigRsp();
        }
    }

    /**
     * Holds the callback's outcome in AtomicReferences, so the polling loop sees the values
     * whichever thread sets them.
     */
    private static class Result {
        final AtomicReference<GetConfigRsp> rsp = new AtomicReference<>();
        final AtomicReference<Boolean> fromCache = new AtomicReference<>();
        final AtomicReference<DataException> error = new AtomicReference<>();
    }

    private Result query(boolean refresh, CacheType type) throws InterruptedException {
        final Result result = new Result();
        // An anonymous subclass records the outcome after the base class has handled the callback.
        new QueryConfig(refresh ? 1 : 0) {
            @Override
            public void onResponse(GetConfigRsp rsp, boolean isFromCache) {
                super.onResponse(rsp, isFromCache);
                result.fromCache.set(isFromCache);
                result.rsp.set(rsp);
            }

            @Override
            public void onError(DataException e) {
                super.onError(e);
                result.error.set(e);
            }
        }.execute(type);
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds in all, idling the main
        // looper each time so callbacks posted there run. On timeout all three fields stay null.
        for (int i = 0; i < 500 && result.rsp.get() == null && result.error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void aCallSendsItsRequestAndReadsTheAnswer() throws Exception {
        Result result = query(true, CacheType.NetFirst);
        assertNull(result.error.get());
        assertEquals("1", result.rsp.get().getMpConfig().get("feature"));
        assertEquals(Boolean.FALSE, result.fromCache.get());

        assertEquals("mobileui", lastRequest[0]);
        assertEquals("getConfig", lastRequest[1]);
        @SuppressWarnings("unchecked")
        byte[] reqBytes = ((Map<String, byte[]>) lastRequest[2]).get(WupPacket.KEY_REQ);
        // The request part is decoded as a GetConfigReq at tag 0, to check the fields that
        // QueryConfig set.
        GetConfigReq req = (GetConfigReq) new JceInputStream(reqBytes).read((JceStruct) new GetConfigReq(), 0, true);
        assertEquals(1, req.getIRefresh());
        assertEquals(LiveLaunchModule.getGuid(), req.getTId().getSGuid());
        assertEquals(32, LiveLaunchModule.getGuid().length());

        // A fresh call's cache already holds the answer, which shows that a successful network
        // answer is stored.
        GetConfigRsp cached = new QueryConfig(0).getCache().data;
        assertEquals("b", cached.getMpExperiment().get("exp"));
    }

    @Test
    public void aFailedAnswerFallsBackToTheCacheOnlyForNetFirst() throws Exception {
        // A successful first call fills the cache before the server starts failing.
        query(false, CacheType.NetFirst);
        answerCode = -1;

        Result netFirst = query(false, CacheType.NetFirst);
        // When the server answers with code -1, NetFirst delivers the cached answer, flagged as
        // coming from the cache.
        assertEquals(Boolean.TRUE, netFirst.fromCache.get());
        assertEquals("1", netFirst.rsp.get().getMpConfig().get("feature"));

        Result netOnly = query(false, CacheType.NetOnly);
        // NetOnly gets no response, and its error message includes the code -1.
        assertNull(netOnly.rsp.get());
        assertTrue(netOnly.error.get().getMessage().contains("-1"));
    }
}
