/*
 * Shows a list of picture urls one at a time in a full-screen black image view, starting at the
 * given position. Each tap advances the position and either loads the next picture or, after the
 * last one, finishes.
 */
package com.dallevex.niko.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import huya.com.image.manager.ImageLoadManager;

import java.util.ArrayList;

/**
 * Shows the pictures of a moment one at a time, from the tapped one; a tap shows the next and
 * closes after the last.
 */
public class NikoImageViewerActivity extends AppCompatActivity {

    private ArrayList<String> mUrls;
    private int mPos;
    private ImageView mImage;

    public static void launch(Context context, ArrayList<String> urls, int pos) {
        Intent intent = new Intent(context, NikoImageViewerActivity.class)
                .putStringArrayListExtra("urls", urls).putExtra("pos", pos);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra("urls");
        // Starts at the first picture when no position is given.
        mPos = getIntent().getIntExtra("pos", 0);
        mImage = new ImageView(this);
        mImage.setBackgroundColor(Color.BLACK);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(v -> {
            // The position is raised before the check: with 3 urls, a tap at position 2 makes it
            // 3, which closes the page.
            if (++mPos < mUrls.size()) {
                showCurrent();
            } else {
                finish();
            }
        });
        setContentView(mImage);
        showCurrent();
    }

    private void showCurrent() {
        // Nothing is loaded when the list is missing or the position is past its end.
        if (mUrls != null && mPos < mUrls.size()) {
            ImageLoadManager.getInstance().with(this).url(mUrls.get(mPos)).into(mImage);
        }
    }
}
