/*
 * Drives the launched app's background work against a LocalServer that is started before and
 * closed after each test, then reads what the app sent or showed. The token test writes a token
 * where firebase-iid looks, broadcasts a NEW_TOKEN event and decrypts the bind request's form
 * body. The push test broadcasts an FCM message, checks the single notification and its channel
 * sound, and fires its tap intent. The metrics test reports a follow time and scans the posts to
 * "/" for a decodable Metric. waitFor steps the app until a condition holds or ten seconds pass,
 * and each caller asserts afterwards.
 */
package com.dallevex.niko.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.homepage.ui.activity.SplashActivity;
import com.duowan.monitor.jce.Metric;
import com.duowan.taf.jce.JceInputStream;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's background jobs from its start, against a LocalServer with no answers (each call gets 404) that keeps
 * what it receives: the push token's bind, a pushed message's notification, the version in requests, the metrics.
 */
@RunWith(RobolectricTestRunner.class)
// The token's test runs first: firebase-iid keeps its token store in a static, bound to the first app of the JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackgroundJobsTest {
    private LocalServer mServer;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so the bodies a test reads hold only what the app sent during
        // that test.
        mServer = LocalServer.start();
    }

    @After
    public void stopServer() {
        // Runs after failed tests too, so the server never outlives its test.
        mServer.close();
    }

    @Test
    public void aNewFirebaseTokenIsBoundWithTheAppVersion() throws Exception {
        AppStart.launch(3000);
        // Registers the app's messaging service for binding before the event is sent, so the
        // library's bind finds it.
        bindMessagingService();
        Application app = RuntimeEnvironment.getApplication();
        // Play services gave the token (kept where firebase-iid keeps it); firebase-iid announces it as it does.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|100000000000|*", "fcm-token-1").commit();
        Intent announce = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1");
        // The NEW_TOKEN intent travels wrapped inside a MESSAGING_EVENT addressed to the receiver.
        app.sendBroadcast(new Intent(app, FirebaseInstanceIdReceiver.class).setAction("com.google.firebase.MESSAGING_EVENT")
                .putExtra("wrapped_intent", announce));

        byte[] bind = received("/oversea/nimo/api/v3/offlinepush/usermap/bind");
        String form = new String(bind, StandardCharsets.UTF_8);
        // The form carries body and keyType; +5 and +8 skip "body=" and "keyType=". For
        // "body=ab%2B&keyType=3", body decodes to "ab+" and keyType parses as 3, because keyType
        // is read to the end of the form.
        String body = URLDecoder.decode(form.substring(form.indexOf("body=") + 5, form.indexOf("&keyType")), "UTF-8");
        int keyType = Integer.parseInt(form.substring(form.indexOf("keyType=") + 8));
        // The key is chosen by keyType, so only the matching key turns the body back into the
        // JSON.
        String json = AESUtil.decode(CommonUtil.getKey(keyType), body);
        // The JSON is the failure message, so a mismatch shows what was actually sent.
        assertTrue(json, json.contains("fcm-token-1") && json.contains("\"appVersion\":\"1.6.1\""));
    }

    @Test
    public void aPushedMessageBecomesANotificationWhoseTapOpensTheSplash() throws Exception {
        AppStart.launch(3000);
        bindMessagingService();
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Ann is live").putExtra("body", "Come and watch")
                .putExtra("pushId", "p7").putExtra("messagetype", "2").putExtra("action", "yomelive://huya.yome.com/main");
        app.sendBroadcast(new Intent(app, FirebaseInstanceIdReceiver.class).setAction(message.getAction()).putExtras(message));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted from another thread, so stepping continues until one is
        // there.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // One pushed message gives exactly one notification.
        assertEquals(1, shown.size());
        assertEquals("Come and watch", shadowOf(shown.get(0)).getContentText().toString());
        // Its channel plays the app's sound, which NotificationHelper names by number.
        assertEquals("android.resource://com.dallevex.niko/2131689475", String.valueOf(notifications.getNotificationChannel(shown.get(0).getChannelId()).getSound()));
        // Resolves the number against the app's resources to show that the channel sound is the
        // raw push sound.
        assertEquals("raw/niko_push_sound", app.getResources().getResourceTypeName(2131689475) + "/" + app.getResources().getResourceEntryName(2131689475));
        // Fires the tap's PendingIntent; the run that follows lets the started activity be
        // recorded.
        shown.get(0).contentIntent.send();
        AppStart.run(300);
        Intent tapped = AppStart.nextActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        // The push's extras are carried over to the splash intent.
        assertEquals("2", tapped.getStringExtra("messagetype"));
        assertEquals("p7", tapped.getStringExtra("pushId"));
    }

    @Test
    public void metricsReachTheServerWithTheUserAgentOfThisVersion() throws Exception {
        AppStart.launch(3000);
        // Reports a follow time of 120, which is expected to reach the server as a Metric named
        // follow_time.
        NikoMonitorManager.getInstance().getNikoFollowCollector().reportDeltaTime(120, "1", 0);
        // The stat host's path is "/", which WUP calls share.
        waitFor(() -> followMetric() != null);
        Metric metric = followMetric();
        assertNotNull("no metric received", metric);
        // The user agent has four "&"-separated fields, the second being the version 1.6.1 and the
        // third empty.
        assertEquals("adr&1.6.1&&official", metric.tId.sHuYaUA);
    }

    private Metric followMetric() {
        // Posts are scanned in arrival order and the first follow_time metric wins; null means
        // none has arrived yet.
        for (Map.Entry<String, byte[]> post : mServer.received()) {
            // Only keys ending in " /" are posts to the root path that the stat host uses.
            if (!post.getKey().endsWith(" /")) {
                continue;
            }
            try {
                Metric metric = new Metric();
                // A WUP body on the same path fails to decode as a Metric and is skipped by the
                // catch below.
                metric.readFrom(new JceInputStream(post.getValue()));
                if ("follow_time".equals(metric.sMetricName)) {
                    return metric;
                }
            } catch (RuntimeException notAMetric) {
                // A WUP call.
            }
        }
        return null;
    }

    /** Binds the service whose manifest filter takes firebase-iid's MESSAGING_EVENT, as the phone does when the library binds it. */
    private static void bindMessagingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Found through the manifest's intent filter, so the test needs no service class name.
        ResolveInfo target = app.getPackageManager().resolveService(event, 0);
        // Built through Robolectric so that onCreate runs before onBind.
        Service service = Robolectric.buildService(Class.forName(target.serviceInfo.name).asSubclass(Service.class), event).create().get();
        // Later bindService calls with this intent receive this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event, new ComponentName(app, target.serviceInfo.name), service.onBind(event));
    }

    /** The first body the server received on {@code path}. */
    private byte[] received(String path) throws InterruptedException {
        // A timeout does not fail by itself; the assertion after it names the path that never
        // arrived.
        waitFor(() -> !mServer.bodies(path).isEmpty());
        assertTrue(path + " not received", !mServer.bodies(path).isEmpty());
        return mServer.bodies(path).get(0);
    }

    /** Lets the app and its threads run until {@code done}, for ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time; done is checked before each step, so a condition that
        // already holds runs no step.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppStart.run(100);
        }
    }
}
