package com.dallevex.niko;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app under Robolectric from its Application and launcher activity,
 * follows the app's own navigation, prints the texts of the screen it ends on and writes its screenshot.
 * Surefire leaves it out of `mvn test`; `-Dtest=AppLauncher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (System.getProperty(LocalServer.ANSWERS) == null) {
            System.setProperty(LocalServer.ANSWERS, "stubs/server-answers");
        }
        try (LocalServer server = LocalServer.start()) {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity shown = AppStart.launch(Long.getLong("niko.start.millis", 5000L));
            System.out.println("Screen: " + shown.getClass().getName());
            System.out.println("Texts on the screen:\n" + AppStart.shownTexts(shown));
            File png = AppStart.screenshot(shown, new File("target/screenshots/start.png"));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }
}
