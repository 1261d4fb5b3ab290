/*
 * Hosts a camera view and a shutter button. A tap asks the view to capture the current frame, and
 * savePhoto writes that bitmap as a JPEG file and reports the outcome in a toast.
 */
package com.dallevex.niko.broadcast.activity;

import android.graphics.Bitmap;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

/**
 * The go-live screen's camera page: the beautified preview and a shutter that saves the shown
 * frame as a photo in the app's pictures folder.
 */
public class NikoPostCameraFragment extends BaseFragment {
    private CameraPushViewForOffScreenRender mCameraView;

    public static NikoPostCameraFragment newInstance() {
        return new NikoPostCameraFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_post_camera;
    }

    @Override
    protected void initViewsAndEvents() {
        mCameraView = mRootView.findViewById(R.id.cpv_post_camera);
        mRootView.findViewById(R.id.btn_shutter).setOnClickListener(v -> mCameraView.capture(this::savePhoto));
    }

    private void savePhoto(Bitmap bitmap) {
        File dir = getContext().getExternalFilesDir("Pictures");
        // Falls back to internal files storage when external storage gives no directory. The file
        // name is niko_ plus the current time in milliseconds.
        File file = new File(dir != null ? dir : getContext().getFilesDir(), "niko_" + System.currentTimeMillis() + ".jpg");
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 out of 100. A false return or an IOException, including one thrown
            // while closing the stream, counts as failure.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        final boolean ok = saved;
        // Posting to the root view runs the toast on the main thread, whichever thread the capture
        // callback used. ok is a final copy so the lambda can use it.
        mRootView.post(() -> ToastUtil.showShort(ok ? R.string.niko_post_camera_saved : R.string.niko_post_camera_failed));
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }
}
