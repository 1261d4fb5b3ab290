/*
 * Collects a moment's text, picked pictures, one topic and options, and hands them to the post
 * manager, which does the upload. Picked pictures are copied into the cache folder and kept as
 * local paths in mImages, and the topic is chosen from the server's keyword list. The draft is
 * restored into the input on create and saved on destroy unless a post was handed off.
 */
package com.dallevex.niko.dynamic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.location.NikoLocation;
import com.dallevex.niko.common.utils.MediaUtil;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.bean.NikoDynamicInfoBean;
import com.dallevex.niko.dynamic.manager.NikoPostDynamicManager;
import com.duowan.Show.LocationPos;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.udb.UserMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes a moment (text, pictures, a topic, the place) and posts it; an unposted text is kept as
 * the draft.
 */
public class NikoPostDynamicActivity extends AppCompatActivity {

    private static final int REQUEST_PICK_PICTURES = 1002;
    /**
     * Local copies of picked pictures; each pick adds to them, and the running count is shown on
     * the picture button.
     */
    private final ArrayList<MediaUtil.MediaInfo> mImages = new ArrayList<>();
    /**
     * Holds at most one topic, since each choice clears it first.
     */
    private final ArrayList<String> mTopics = new ArrayList<>();
    private EditText mInput;
    private TextView mPictures;
    private TextView mTopic;
    /**
     * Set just before finish when posting, so onDestroy skips saving the draft.
     */
    private boolean mPosted;

    public static void launch(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, NikoPostDynamicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niko_activity_post_dynamic);
        mInput = findViewById(R.id.et_content);
        mInput.setText(NikoPostDynamicManager.getInstance().getDraft());
        mPictures = findViewById(R.id.tv_add_picture);
        // Opens a content picker for images with multiple selection allowed; the answer comes to
        // onActivityResult under this request code.
        mPictures.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK_PICTURES));
        mTopic = findViewById(R.id.tv_topic);
        mTopic.setOnClickListener(v -> chooseTopic());
        findViewById(R.id.btn_post).setOnClickListener(v -> post());
    }

    private void post() {
        String text = mInput.getText().toString().trim();
        // A post needs text or at least one picture; the text is trimmed, so spaces alone count as
        // empty.
        if (TextUtils.isEmpty(text) && mImages.isEmpty()) {
            return;
        }
        NikoDynamicInfoBean info = new NikoDynamicInfoBean();
        info.userId = UserMgr.getInstance().getUserUdbId();
        info.content = text;
        // Type is 0 when there are no pictures and 1 when there is any.
        info.type = mImages.isEmpty() ? 0 : 1;
        info.topics = mTopics;
        info.isSyncPhoto = ((CheckBox) findViewById(R.id.cb_sync_photo)).isChecked();
        if (((CheckBox) findViewById(R.id.cb_location)).isChecked()) {
            // The saved location is used only when the place box is checked; its raw latitude and
            // longitude go into the position.
            NikoLocation location = GoogleLocationMgr.getSaveLocation();
            info.location = new LocationPos(location.latitudeRaw, location.longitudeRaw);
        }
        // The manager gets the list of local files, and the page closes at once without waiting
        // for the upload.
        NikoPostDynamicManager.getInstance().post(info, mImages);
        mPosted = true;
        finish();
    }

    @SuppressLint("CheckResult")
    private void chooseTopic() {
        DynamicApi.getInstance().getMomentAllKeyword(1).subscribe(rsp -> {
            // An empty or missing keyword list shows no chooser.
            if (rsp.vKeyword == null || rsp.vKeyword.isEmpty()) {
                return;
            }
            // The array is kept for the click handler, which maps the chosen index back to the
            // topic text.
            String[] topics = rsp.vKeyword.toArray(new String[0]);
            new AlertDialog.Builder(this).setItems(topics, (dialog, which) -> {
                mTopics.clear();
                mTopics.add(topics[which]);
                mTopic.setText("#" + topics[which]);
            }).show();
        }, throwable -> KLog.error("NikoPostDynamicActivity", throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to the picture request that carries data is handled.
        if (requestCode != REQUEST_PICK_PICTURES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // Several picks arrive as clip data, while a single pick may come only as the data uri.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        // each picture is copied, so the upload reads a file of the app's own
        for (Uri uri : picked) {
            // The nanosecond clock makes the cache file names of separate picks unlikely to
            // repeat.
            File file = new File(getCacheDir(), "moment_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8192 bytes at a time until read reports that no bytes remain.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                mImages.add(new MediaUtil.MediaInfo(file.getAbsolutePath()));
            } catch (IOException e) {
                KLog.error("NikoPostDynamicActivity", e);
            }
        }
        // The label shows the running total, e.g. two picks of three pictures each show 6.
        mPictures.setText(getString(R.string.niko_dynamic_pictures, mImages.size()));
    }

    @Override
    protected void onDestroy() {
        // Whenever the page closes without posting, the draft is overwritten with the current
        // text, even an empty one.
        if (!mPosted) {
            NikoPostDynamicManager.getInstance().saveDraft(mInput.getText().toString());
        }
        super.onDestroy();
    }
}
