/*
 * Registers a front camera as id 0 and a back camera as id 1 with Robolectric's camera shadow. It
 * wraps the default uncaught-exception handler so a crash on any thread is recorded. It then opens
 * the video-live broadcast page and runs one second, requiring that nothing crashed.
 */
package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video page's camera preview on a phone with cameras: its renderer draws before the camera's first
 * frame arrives (the host delivers none) and goes on drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorCameraTest {
    /**
     * Assigned inside the test so the After method can close it.
     */
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void cameraPreviewOutlivesItsFirstDrawBeforeAnyFrame() throws Exception {
        mServer = GoLiveFromHomeTest.server();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(id, info);
        }
        // A CopyOnWriteArrayList, because the handler may add from any thread while the main
        // thread reads the list.
        List<String> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        // Records the thread name and exception, then passes on to the previous handler so the
        // app's own crash handling still runs. Crashes on background threads are caught too, which
        // a try/catch around the main-thread calls would miss.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(thread.getName() + ": " + e);
            app.uncaughtException(thread, e);
        });

        GoLiveFromHomeTest.openBroadcast(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        AppStart.run(1000);

        // Comparing the string form with "[]" puts every recorded crash into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
