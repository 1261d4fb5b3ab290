package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** On the profile-completion screen: a photo picked, Female, 20/05/1995 and the name typed. */
    static void completeProfile(Activity complete, String name) throws Exception {
        pickPhoto(complete, R.id.iv_avatar);
        AppStart.tap(complete.findViewById(R.id.tv_subtitle_sex));
        AppStart.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        AppStart.tap(complete.findViewById(R.id.tv_subtitle_birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1995, Calendar.MAY, 20);
        AppStart.tap(birthday.getButton(DatePickerDialog.BUTTON_POSITIVE));
        typeName(complete, name);
    }

    /** On the profile-completion screen: the name's dialog, the name typed, OK. */
    static void typeName(Activity complete, String name) {
        AppStart.tap(complete.findViewById(R.id.tv_subtitle_nickname));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        AppStart.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Taps the screen's avatar and answers the picker with a blue photo of 1440 x 1440 from the phone's storage. */
    static void pickPhoto(Activity screen, int avatar) throws Exception {
        AppStart.tap(screen.findViewById(avatar));
        Intent pick = AppStart.nextActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(1440, 1440, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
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
