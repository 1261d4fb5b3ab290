/*
 * Image picker for the live-room IM dialog. Instead of setting an activity result, send posts the
 * checked image as an ImageCheckEvent and then goes back. Back navigation works on the parent
 * fragment manager's back stack rather than the activity. The title bar is also padded for the
 * status bar.
 */
package com.dallevex.niko.im.liveim;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.im.imagepicker.ImagePickerFragment;
import com.dallevex.niko.im_base.events.CloseImDialogEvent;
import com.dallevex.niko.im_base.events.ImageCheckEvent;
import com.dallevex.niko.im_base.events.ImmersiveEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

public class LiveImImagePickerFragment extends ImagePickerFragment{

    public static final String TAG = "LiveImImagePickerFragment";
    @Override
    protected void send() {
        if (mPickerAdapter == null) {
            KLog.debug(TAG, "send image adapter is null");
            return;
        }
        if (mPickerAdapter.getCheckImageBean() == null) {
            ToastUtil.showLong(R.string.niko_select_send_image);
            return;
        }
        // The checked item travels in the event, and going back afterwards closes only the picker
        // while the activity stays open.
        ArkUtils.send(new ImageCheckEvent(mPickerAdapter.getCheckImageBean()));
        onBackPressed();
    }

    @Override
    protected void initMessageBarView() {
        super.initMessageBarView();
        // On Lollipop and later StatusBarUtil adjusts the action bar; on KitKat the page's top
        // padding grows by the status bar height, e.g. 0 plus 24px gives 24px; older versions get
        // no change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setHeightAndPadding(getActivity(), findViewById(R.id.action_bar));
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View pageLayout = findViewById(R.id.ll_image_picker_fragment);
            pageLayout.setPadding(pageLayout.getPaddingLeft(), pageLayout.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()),pageLayout.getPaddingRight(),pageLayout.getPaddingBottom());
        }
    }

    @Override
    protected void onBackPressed() {
        FragmentManager fm = getParentManager();
        // More than one entry means a page lies beneath the picker, e.g. a count of 2 pops back to
        // it and posts ImmersiveEvent(false); with one entry the whole dialog is closed through
        // CloseImDialogEvent.
        if(fm.getBackStackEntryCount() > 1){
            EventBusManager.post(new ImmersiveEvent(false));
            fm.popBackStackImmediate();
        }else{
            EventBusManager.post(new CloseImDialogEvent());
        }
    }
}
