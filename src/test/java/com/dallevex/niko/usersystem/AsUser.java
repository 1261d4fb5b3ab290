package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** What a user does: opens the mine tab or the profile, and looks at the screen the app opened and at what the server received. */
final class AsUser {

    private AsUser() {
    }

    /** The app's start, then a tap on the mine tab; the home screen. */
    static Activity mineTab() throws Exception {
        Activity home = AppStart.launch(5000);
        AppStart.tap(home.findViewById(R.id.iv_bottom_tab_mine));
        return home;
    }

    /** The app's start, the mine tab, then a tap on the user's card: the profile screen. */
    static Activity profile() throws Exception {
        AppStart.tap(mineTab().findViewById(R.id.user_homepage_info));
        return nextScreen();
    }

    /** The next screen the app opens, waited for (system requests, such as for permissions, skipped). */
    static Intent nextIntent() throws InterruptedException {
        for (int wait = 0; wait < 250; wait++) {
            for (Intent next; (next = AppStart.nextActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            AppStart.run(100);
        }
        throw new AssertionError("the app opened no screen");
    }

    /** Lets the app run until {@code shown} holds (at most some seconds of waiting); whether it holds. */
    static boolean waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int wait = 0; wait < 250 && !shown.getAsBoolean(); wait++) {
            AppStart.run(100);
        }
        return shown.getAsBoolean();
    }

    static Activity nextScreen() throws Exception {
        return AppStart.start(nextIntent());
    }

    /** The last body that the server received on a path containing {@code pathPart}, waited for. */
    static byte[] sent(LocalServer server, String pathPart) throws InterruptedException {
        assertTrue("no request on " + pathPart + " reached the server", waitFor(() -> !server.bodies(pathPart).isEmpty()));
        List<byte[]> bodies = server.bodies(pathPart);
        return bodies.get(bodies.size() - 1);
    }

    /** As {@link #sent(LocalServer, String)}, a plain JCE body read into {@code into}. */
    static <T extends JceStruct> T sent(LocalServer server, String pathPart, T into) throws InterruptedException {
        into.readFrom(new JceInputStream(sent(server, pathPart)));
        return into;
    }
}
