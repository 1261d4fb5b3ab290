/*
 * Plays one video full screen from the URL passed in the intent, reports the given event id as it
 * opens, and closes itself when playback ends; launch packs both extras that onCreate reads back.
 */
package com.dallevex.niko.dynamic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.duowan.Show.VideoInfo;

import huya.com.libcommon.datastats.NikoTrackerManager;

/**
 * Plays the video of a moment; the given event is reported when it opens.
 */
public class NikoVideoPreviewActivity extends AppCompatActivity {

    /**
     * Needs a non-null video; its sVideoUrl and the event id travel as the "url" and "event"
     * extras.
     */
    public static void launch(FragmentActivity activity, VideoInfo video, String eventId) {
        activity.startActivity(new Intent(activity, NikoVideoPreviewActivity.class)
                .putExtra("url", video.sVideoUrl).putExtra("event", eventId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        NikoTrackerManager.getInstance().onEvent(getIntent().getStringExtra("event"), new java.util.HashMap<String, String>());
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Finishing on completion returns the user to the caller.
        video.setOnCompletionListener(mp -> finish());
        video.start();
    }
}
