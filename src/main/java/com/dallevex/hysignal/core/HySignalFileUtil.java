package com.dallevex.hysignal.core;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the signal servers' CA certificate (assets/hysignal/cacert.pem, when the app ships one) in
 * the app's files folder, where the TLS layer reads it.
 */
class HySignalFileUtil {
    static final String CA_ASSET = "hysignal/cacert.pem";

    static File copyCaFile(Application application) {
        File target = new File(application.getFilesDir(), "hysignal_cacert.pem");
        try (InputStream in = application.getAssets().open(CA_ASSET);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target;
        } catch (IOException e) {
            Log.i("HySignal", "no CA file: " + e.getMessage());
            return null;
        }
    }
}
