/*
 * Runs HyMars against a ServerSocket on a free local port, reached through the ServerHost
 * property. connect starts the client and accepts its link, while readFrame and send read and
 * write length-prefixed JCE frames. The test checks that a per-URI push limit drops extra pushes.
 * It also checks that closing the link fails a pending long-channel call with ERR_NETWORK and
 * reports the link as disconnected.
 */
package com.dallevex.hysignal.core;

import android.app.Application;

import com.dallevex.httpdns.dns.HttpDns;
import com.duowan.ark.ServerHost;
import com.duowan.taf.jce.JceInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The signal client's push limits and a lost long link, against a local signal server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HyMarsTest {
    private ServerSocket server;
    private Socket link;
    private DataInputStream in;

    @Before
    public void setUp() throws IOException {
        server = new ServerSocket(0);
        // Port 0 lets the system pick a free port, which the property carries to the client.
        // tearDown resets it to the bare address so later tests do not point at a closed port.
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + server.getLocalPort());
    }

    @After
    public void tearDown() throws IOException {
        server.close();
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1");
    }

    private HyMars connect(PushListener listener) throws IOException {
        HyMars mars = new HyMars(new HysignalConfig.Builder()
                .setContext(RuntimeEnvironment.getApplication())
                .setTest(true)
                .setTestIP("203.0.113.39")
                .create());
        mars.addPushListener(listener);
        // accept waits at most 5 seconds, so a client that never connects fails the test instead
        // of hanging it.
        server.setSoTimeout(5000);
        link = server.accept();
        in = new DataInputStream(link.getInputStream());
        return mars;
    }

    private JceInputStream readFrame() throws IOException {
        // The 4-byte length prefix counts itself, so a prefix of 24 means 20 bytes of JCE follow.
        byte[] frame = new byte[in.readInt() - 4];
        in.readFully(frame);
        return new JceInputStream(frame);
    }

    private void send(int type, int id, int cmdId, byte[] body, String groupId, int code) throws IOException {
        OutputStream out = link.getOutputStream();
        out.write(HyMars.frame(type, id, cmdId, "", body, groupId, code, null));
        out.flush();
    }

    @Test
    public void pushFrequencyAndLostLinkAreHandled() throws Exception {
        final List<Integer> pushes = new CopyOnWriteArrayList<>();
        final List<Integer> states = new CopyOnWriteArrayList<>();
        HyMars mars = connect(new PushListener() {
            @Override
            public void onLinkStateChange(int status) {
                states.add(status);
            }

            @Override
            public void onPush(int iUri, byte[] sMsg) {
                pushes.add(iUri);
            }
        });
        // Skips the first frame the client sends on the new link.
        readFrame();
        // With a limit of 2 set for URI 5, only two of the four URI-5 pushes reach the listener,
        // while URI 6 has no limit; hence the expected list 5, 5, 6.
        mars.updateConfig(Collections.singletonMap(HyMars.KEY_PUSH_FREQUENCY + "5", "2"));
        for (int i = 0; i < 4; i++) {
            send(HyMars.FRAME_PUSH, 0, 5, new byte[0], "", 0);
        }
        send(HyMars.FRAME_PUSH, 0, 6, new byte[0], "", 0);
        for (int i = 0; i < 100 && !pushes.contains(6); i++) {
            Thread.sleep(10);
        }
        assertEquals(java.util.Arrays.asList(5, 5, 6), pushes);

        final BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
        mars.newCall(new Request.Builder().cmdId(1).channel(Request.CHANNEL_LONG).build()).enqueue(new Callback() {
            @Override
            public void onResponse(byte[] res, int errorType, int retCode) {
                errors.add(errorType);
            }
        });
        // Consumes the call's request, so the link is closed while the call still waits for its
        // reply.
        readFrame();
        link.close();
        assertEquals(HyMars.ERR_NETWORK, (int) errors.poll(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && !states.contains(HyMars.STATUS_DISCONNECTED); i++) {
            Thread.sleep(10);
        }
        assertTrue(states.contains(HyMars.STATUS_DISCONNECTED));
        assertArrayEquals(new String[]{"127.0.0.1"}, HttpDns.getInstance().getIpsSync("signal.example", 0));
    }
}
