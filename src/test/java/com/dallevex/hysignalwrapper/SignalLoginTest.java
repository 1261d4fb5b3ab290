/*
 * Starts the signal client as the app's init does, against a local ServerSocket, and drives one
 * link through a token login, a push and a logout. The test reads the client's frames and writes
 * server frames by hand in the same length-prefixed JCE layout. It checks the verify request's
 * body, the frame that follows the verify's answer, the delivery of a push to the event bus, and
 * that unverifying clears the uid.
 */
package com.dallevex.hysignalwrapper;

import android.app.Application;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HysignalConfig;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ServerHost;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.hysignal.biz.HySignalPushManager;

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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The signal start as HySdkInit does it, then a login's token verification and a push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalLoginTest {
    /**
     * Event-bus subscriber that queues each HySignalMessage on the posting thread, so the test can
     * wait for a push with a timeout.
     */
    public static class Pushes {
        final BlockingQueue<HySignalMessage> received = new LinkedBlockingQueue<>();

        @Subscribe(threadMode = ThreadMode.PostThread)
        public void onPush(HySignalMessage message) {
            received.add(message);
        }
    }

    private static JceInputStream readFrame(DataInputStream in) throws IOException {
        byte[] frame = new byte[in.readInt() - 4];
        in.readFully(frame);
        return new JceInputStream(frame);
    }

    /**
     * Writes type at tag 0, request id at 1, command at 2, body at 4 and group at 5, leaving tag 3
     * out. The length prefix includes its own 4 bytes, so 20 bytes of JCE go out as a 24-byte
     * frame.
     */
    private static void write(OutputStream out, int type, int id, int cmdId, byte[] body, String group) throws IOException {
        JceOutputStream os = new JceOutputStream();
        os.write(type, 0);
        os.write(id, 1);
        os.write(cmdId, 2);
        os.write(body, 4);
        os.write(group, 5);
        byte[] jce = os.toByteArray();
        out.write(java.nio.ByteBuffer.allocate(4 + jce.length).putInt(4 + jce.length).put(jce).array());
        out.flush();
    }

    @Test
    public void loginVerifiesTheTokenOnTheLinkAndPushesReachTheBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArkValue.gContext = app;
        ServerSocket server = new ServerSocket(0);
        server.setSoTimeout(5000);
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + server.getLocalPort());
        try {
            assertTrue(HySignalClient.init(new HysignalConfig.Builder().setContext(app).setTest(true).setTestIP("203.0.113.39").create()));
            HySignalPushManager.getInstance().init();
            Pushes pushes = new Pushes();
            ArkUtils.register(pushes);
            Socket link = server.accept();
            DataInputStream in = new DataInputStream(link.getInputStream());
            assertEquals(0, readFrame(in).read(0, 0, true));

            HySignalWrapper.getInstance().setLoginInfo(new LoginInfo() {
                public String getToken() { return "token-1"; }
                public boolean isLogin() { return true; }
                public long getUid() { return 42; }
                public String getAppSrcInfo() { return "NIMO&ID&en"; }
                public long getAnonymousUid() { return 0; }
                public int getTokenType() { return 10; }
            });
            HySignalWrapper.getInstance().reqestVerifyToken();
            JceInputStream request = readFrame(in);
            assertEquals(1, request.read(0, 0, true));
            // Kept so the answer written below carries the same request id.
            int id = request.read(0, 1, true);
            assertEquals(HySignalWrapper.CMD_VERIFY_TOKEN, request.read(0, 2, true));
            // The body at tag 4 is itself a JCE buffer holding a UserId at tag 0.
            com.dallevex.hysignalwrapper.jce.UserId user = (com.dallevex.hysignalwrapper.jce.UserId)
                    new JceInputStream(request.read(new byte[0], 4, true)).read(new com.dallevex.hysignalwrapper.jce.UserId(), 0, true);
            assertEquals(42, user.lUid);
            assertEquals("token-1", user.sToken);
            assertEquals(10, user.iTokenType);
            assertEquals(32, user.sGuid.length());

            // A type-2 frame with the request's id answers the verify. The test then polls for up
            // to 2 seconds (200 × 10 ms) until uid pushes count as registered.
            write(link.getOutputStream(), 2, id, 0, new byte[]{1}, "");
            for (int i = 0; i < 200 && !TafDataCenter.getInstance().isUidPushMsgRegisterred(); i++) {
                Thread.sleep(10);
            }
            assertTrue(TafDataCenter.getInstance().isUidPushMsgRegisterred());
            JceInputStream hello = readFrame(in);
            assertEquals(0, hello.read(0, 0, true));
            // The singleton map only tells the JCE read the key and value types of the map at tag
            // 7.
            assertEquals("42", hello.read(java.util.Collections.singletonMap("", ""), 7, true).get("uid"));

            // A type-3 frame is a push: URI 8006 with group room-9 must reach the bus within 5
            // seconds.
            write(link.getOutputStream(), 3, 0, 8006, new byte[]{7}, "room-9");
            HySignalMessage push = pushes.received.poll(5, TimeUnit.SECONDS);
            assertNotNull(push);
            assertEquals(8006, push.getIUri());
            assertEquals("room-9", push.getSGroupId());

            HySignalWrapper.getInstance().reqestUnVerifyToken();
            assertEquals(HySignalWrapper.CMD_UNVERIFY_TOKEN, readFrame(in).read(0, 2, true));
            assertEquals(0, TafDataCenter.getInstance().getUid());
        } finally {
            // Runs even when an assertion fails, so the property never points later tests at this
            // closed port.
            server.close();
            System.setProperty(ServerHost.PROPERTY, "127.0.0.1");
        }
    }
}
