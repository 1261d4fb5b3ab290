/*
 * Robolectric tests cover the ark framework pieces: the ServiceCenter registry, the ArkUtils event
 * bus, network-state events through ArkProperties, the Config preferences wrapper, and KLog with
 * LogProxy's log file naming. setUp stores the test application in ArkValue.gContext and
 * re-initialises ServiceCenter, so each test begins with no registered services. Small nested
 * services and listeners act as subscribers. PostThread subscribers record events during the send
 * call itself, while the MainThread one needs the main looper idled. Some tests set static state
 * shared across the JVM, such as KLog's level, LogProxy's root and the default time zone.
 */
package com.duowan.ark;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.IServiceRegister;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.module.NetworkModule;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.LogProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ArkFrameworkTest {

    /**
     * The service interface under which Echo is registered and looked up.
     */
    public interface IEcho {
        List<String> heard();
    }

    public static class Echo extends AbsXService implements IEcho {
        /**
         * Counts onStart calls in a static field, reset in setUp so each test counts only its own
         * starts.
         */
        static int starts;
        final List<String> heard = new ArrayList<>();

        @Override
        public void onStart(AbsXService... dependencies) {
            // The base onStart runs before the start is counted.
            super.onStart(dependencies);
            starts++;
        }

        @Override
        public List<String> heard() {
            return heard;
        }

        /**
         * PostThread delivery runs on the sending thread, so a String sent from the test is
         * already recorded when send returns.
         */
        @Subscribe(threadMode = ThreadMode.PostThread)
        public void onText(String text) {
            heard.add(text);
        }
    }

    public interface ILoopA {
    }

    public interface ILoopB {
    }

    /**
     * LoopA and LoopB each look up the other while starting, which forms a two-service cycle for
     * dependency analysis to catch.
     */
    public static class LoopA extends AbsXService implements ILoopA {
        @Override
        public void onStart(AbsXService... dependencies) {
            super.onStart(dependencies);
            // Starting LoopA reaches this line and asks for LoopB, whose onStart asks for LoopA
            // again.
            ServiceCenter.getService(ILoopB.class);
        }
    }

    public static class LoopB extends AbsXService implements ILoopB {
        @Override
        public void onStart(AbsXService... dependencies) {
            super.onStart(dependencies);
            ServiceCenter.getService(ILoopA.class);
        }
    }

    public static class MainListener {
        final List<Object> events = new ArrayList<>();

        /**
         * The assertion inside this MainThread subscriber fails the test if an event arrives off
         * the main looper.
         */
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onEvent(Integer value) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(value);
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The test application is stored as the framework's global context before ServiceCenter is
        // re-initialised.
        ArkValue.gContext = context;
        // Re-initialising drops services from earlier tests; the first test shows it also takes
        // started services off the bus.
        ServiceCenter.instance().init();
        Echo.starts = 0;
    }

    @Test
    public void serviceCenterStartsEachServiceOnceAndPutsItOnTheBus() {
        ServiceCenter.registerServices(new IServiceRegister() {
            @Override
            public void register(ServiceCenter center) {
                center.register(IEcho.class, Echo.class);
            }
        });
        // startService creates and starts the service; getService must then return the same
        // instance, and onStart must have run exactly once.
        IEcho echo = ServiceCenter.startService(IEcho.class);
        assertSame(echo, ServiceCenter.getService(IEcho.class));
        assertEquals(1, Echo.starts);

        // Echo is reached as a started service, and a String sent on the bus arrives at it without
        // any ArkUtils.register call in the test.
        ArkUtils.send("hello");
        assertEquals(1, echo.heard().size());

        // After a re-init, the old instance must stop receiving events and the interface must no
        // longer resolve, which getService signals with IllegalStateException.
        ServiceCenter.instance().init();
        ArkUtils.send("after stop");
        assertEquals(1, echo.heard().size());
        try {
            ServiceCenter.getService(IEcho.class);
            fail("an unregistered service must not be found");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void dependencyAnalysisStopsACycle() {
        ServiceCenter center = ServiceCenter.instance();
        // Analysis is switched on before registering, so starting LoopA must fail with an
        // IllegalStateException whose message mentions a cycle, instead of recursing.
        center.openDependencyAnalyze();
        center.register(ILoopA.class, LoopA.class);
        center.register(ILoopB.class, LoopB.class);
        try {
            ServiceCenter.startService(ILoopA.class);
            fail("a service that needs itself while starting must fail");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("cycle"));
        }
    }

    @Test
    public void arkUtilsDeliversOnTheSubscribersThreadUntilUnregistered() {
        MainListener listener = new MainListener();
        ArkUtils.register(listener);
        // Registering an object that has no subscriber methods must not throw, and that object
        // receives nothing.
        ArkUtils.register(new Object());
        ArkUtils.send(7);
        // Idling the main looper delivers the MainThread event, and exactly one event is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.events.size());

        // After unregistering, event 8 must not arrive, even once the looper is idled.
        ArkUtils.unregister(listener);
        ArkUtils.send(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.events.size());
    }

    public static class NetworkListener {
        final List<Boolean> values = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.PostThread)
        public void onNetwork(ArkProperties.NetworkAvailableSet<Boolean> set) {
            // Only the new value of each availability change is recorded.
            values.add(set.newValue);
        }
    }

    /**
     * Makes the shadow ConnectivityManager report an active Wi-Fi network, either connected or
     * disconnected.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void networkChangesAreSentOnceEachThroughArkProperties() {
        // The network is connected when NetworkModule initialises, and the listener registers
        // afterwards, so that starting value is not recorded.
        setNetwork(true);
        NetworkModule.init();
        NetworkListener listener = new NetworkListener();
        ArkUtils.register(listener);

        setNetwork(false);
        // The same disconnected broadcast is delivered twice, yet only one false is expected, so
        // an unchanged state must not be sent again.
        new NetworkReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new NetworkReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetwork(true);
        // Reconnecting and checking again must send true, which gives exactly [false, true].
        NetworkModule.checkAndSetNetworkState();

        assertEquals(Arrays.asList(false, true), listener.values);
        assertTrue(ArkProperties.isNetworkAvailable());
        ArkUtils.unregister(listener);
    }

    @Test
    public void configKeepsValuesInTheNamedPreferencesOfItsImpl() {
        final List<String> names = new ArrayList<>();
        // The first impl records every preference name requested from it.
        Config.init(context, new Config.IConfig() {
            @Override
            public SharedPreferences getSpImpl(Context c, String name) {
                names.add(name);
                return c.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        Config.getInstance(context, "prefs_a").setLong("k", 42L);
        // getInstance without a name uses Config.DEFAULT_NAME, as the last assertion checks.
        Config.getInstance(context).setString("s", "v");
        // The value must land in the real SharedPreferences named prefs_a.
        assertEquals(42L, context.getSharedPreferences("prefs_a", Context.MODE_PRIVATE).getLong("k", 0));

        // A second impl replaces the first. Both open SharedPreferences by the same names, so
        // values written earlier are still read back.
        Config.init(context, new Config.IConfig() {
            @Override
            public SharedPreferences getSpImpl(Context c, String name) {
                return c.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        assertEquals(42L, Config.getInstance(context, "prefs_a").getLong("k", 0));
        // ArkUtils.getConfig must see the "s" value written through the unnamed instance above.
        assertEquals("v", ArkUtils.getConfig().getString("s", null));
        assertTrue(names.contains("prefs_a") && names.contains(Config.DEFAULT_NAME));
    }

    @Test
    public void klogWritesFormattedLinesAtOrAboveItsLevelToTheLogFile() throws Exception {
        File root = new File(context.getCacheDir(), "logroot");
        // Log files go under the root plus the log path, so the file below is read from
        // root/app/logs.
        LogProxy.resetRoot(root);
        LogProxy.resetLogPath("/app/logs");
        KLog.isStoreExist = true;
        // At INFO level the debug line must be dropped, while info, warn and error lines are
        // written.
        KLog.LOG_LEVEL = KLog.LEVEL_INFO;
        long from = System.currentTimeMillis();
        KLog.debug("T", "hidden %d", 1);
        KLog.info("T", "shown %d-%s", 2, "x");
        // The format does not match its argument, so the raw format text is expected. When an
        // object is the tag, the line is tagged with its simple class name.
        KLog.warn(this, "bad format %d", "text");
        // The thrown exception's class and message must appear in the file.
        KLog.error("T", "failed", new IllegalStateException("boom"));
        // The log is flushed because the file is read straight afterwards.
        KLog.flushToDisk();

        // Only log files within the start time and now are listed, and a single file is expected.
        String[] names = LogProxy.getFullLogNamesByTime(from, System.currentTimeMillis());
        assertEquals(1, names.length);
        String text = new String(Files.readAllBytes(new File(root, "app/logs/" + names[0]).toPath()), "UTF-8");
        assertTrue(text.contains("[T] shown 2-x"));
        assertTrue(text.contains("[ArkFrameworkTest] bad format %d"));
        assertTrue(text.contains("IllegalStateException: boom"));
        assertFalse(text.contains("hidden"));
    }

    @Test
    public void logNamesReachTheLastLocalHourInAHalfHourTimeZone() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // India is UTC+5:30, so each local hour starts half past a UTC hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            File root = new File(context.getCacheDir(), "halfhour");
            LogProxy.resetRoot(root);
            LogProxy.resetLogPath("/logs");
            // One empty log file is created per local hour; each name ends in the local hour, 10
            // or 11.
            new File(root, "logs").mkdirs();
            assertTrue(new File(root, "logs/logs-01-01-10.txt").createNewFile());
            // The window ends only 20 minutes into local hour 11, yet that hour's file must still
            // be listed.
            assertTrue(new File(root, "logs/logs-01-01-11.txt").createNewFile());
            // 2020-01-01 10:10 to 11:20 in India (UTC+5:30)
            assertEquals(Arrays.asList("logs-01-01-10.txt", "logs-01-01-11.txt"),
                    Arrays.asList(LogProxy.getFullLogNamesByTime(1577853600000L, 1577857800000L)));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
