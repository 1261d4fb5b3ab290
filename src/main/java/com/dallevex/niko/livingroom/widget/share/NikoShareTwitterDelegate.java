package com.dallevex.niko.livingroom.widget.share;

import android.net.Uri;

import io.reactivex.functions.Consumer;

/**
 * A screen that can share to Twitter and waits for the result in its onActivityResult.
 */
public interface NikoShareTwitterDelegate {
    void shareToTwitter(String content, Uri mediaUri, String url, Consumer<Boolean> consumer);
}
