/*
 * Lets the user fill in avatar, nickname, gender and birthday through the gallery, an edit dialog,
 * a list dialog and a date picker, handing each new value to the presenter. The launch status
 * reaches the presenter after it subscribes, and Next updates only after the presenter's check.
 * The view callbacks only fill widgets, show toasts or close the screen.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.ui.presenter.NikoPersonalInfoCompleteBeforePresenter;
import com.dallevex.niko.homepage.ui.presenter.abs.NikoAbsPersonalInfoCompletePresenter;
import com.dallevex.niko.homepage.ui.view.NikoIPersonalInfoCompleteView;
import com.duowan.Show.UserInfoStatusRsp;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Completes the profile (avatar, nickname, gender, birthday) the status asks for; next saves it.
 */
public class NikoPersonalInfoCompleteActivity extends BaseActivity<NikoIPersonalInfoCompleteView, NikoAbsPersonalInfoCompletePresenter>
        implements NikoIPersonalInfoCompleteView {

    ImageView mIvAvatar;
    LinearLayout mLayoutRoot;
    TextView mTvAvatarMask;
    TextView mTvBirthday;
    TextView mTvContent;
    TextView mTvGender;
    TextView mTvNext;
    TextView mTvNickName;
    ImageView mTvSexIcon;
    TextView mTvSubTitleBirthday;
    TextView mTvSubTitleGender;
    TextView mTvSubTitleNickName;
    /**
     * Ties the gallery result to onActivityResult, which ignores every other request code.
     */
    private static final int REQUEST_PICK_AVATAR = 1001;
    /**
     * Null when the launch carried no status; the presenter then never gets one.
     */
    private UserInfoStatusRsp mStatus;

    /**
     * Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. UserInfoStatusRsp must be
     * Serializable to travel as this extra.
     */
    public static void launch(Context context, UserInfoStatusRsp status) {
        Intent intent = new Intent(context, NikoPersonalInfoCompleteActivity.class).putExtra("status", status);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Uses the same key as launch; a missing extra gives null, which initViewsAndEvents checks
        // before use.
        mStatus = (UserInfoStatusRsp) extras.getSerializable("status");
    }

    @Override
    public NikoAbsPersonalInfoCompletePresenter createPresenter() {
        return new NikoPersonalInfoCompleteBeforePresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_personal_info_complete;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter.subscribe();
        if (mStatus != null) {
            presenter.setUserInfoStatus(mStatus);
        }
    }

    void clickAddAvatar() {
        // ACTION_PICK on the external images URI returns one picked picture's content Uri in the
        // result data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, changes nothing. The timestamp in the name gives
        // each pick its own cache file.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // the picked picture is copied, so the upload on next reads a file of the app's own
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            // Both streams close even when copying throws. If openInputStream returns null, the
            // loop copies nothing and the file stays empty.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the n bytes just read.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                presenter.updateAvatar(file.getAbsolutePath());
            } catch (IOException e) {
                // A read or write failure shows the edit-failed toast, and no path is sent.
                ToastUtil.showShort(R.string.edit_fail);
            }
        }
    }

    void clickNickName() {
        EditText input = new EditText(this);
        input.setText(presenter.getNickName());
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // Trimmed first, so a name of only spaces counts as empty and the dialog just
                    // closes without an update.
                    String nickName = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(nickName)) {
                        presenter.updateNickName(nickName);
                    }
                })
                .show();
    }

    void clickGender() {
        // which is the 0-based item index, so the first entry sends 1 and the second sends 2.
        new AlertDialog.Builder(this).setItems(R.array.niko_genders, (d, which) -> presenter.updateGender(which + 1, false)).show();
    }

    void clickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // A birthday of 0 or below counts as unset, so the picker opens on today's date.
        if (presenter.getBirthday() > 0) {
            calendar.setTimeInMillis(presenter.getBirthday());
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            // DatePicker months are 0-based like Calendar's. set keeps the current time of day, so
            // the millis sent are the picked date at the clock time of the pick.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            presenter.updateBirthday(picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    void clickNext() {
        if (presenter.checkNext()) {
            presenter.update(false);
        }
    }

    @Override
    public void setupAvatar(String url, boolean showZoomIn, boolean isCompleteInfoStatus) {
        ImageLoadManager.getInstance().with(this).url(url).into(mIvAvatar);
        mTvAvatarMask.setVisibility(showZoomIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupBirthday(String text, boolean isCompleteInfoStatus) {
        mTvBirthday.setText(text);
    }

    @Override
    public void setupGender(int gender, int uid, boolean canChange, boolean isCompleteInfoStatus) {
        // Only gender 2 shows the second array entry; 1 or any other value shows the first. So
        // picking item 1 in clickGender sends 2 and shows entry 1.
        mTvGender.setText(getResources().getStringArray(R.array.niko_genders)[gender == 2 ? 1 : 0]);
        mTvGender.setEnabled(canChange);
    }

    @Override
    public void setupNickName(String nickName, boolean isCompleteInfoStatus) {
        mTvNickName.setText(nickName);
    }

    @Override
    public void setNextEnable(boolean enable) {
        mTvNext.setEnabled(enable);
    }

    @Override
    public void nextFinish(boolean isSuccess) {
        finish();
    }

    @Override
    public void showUploadAvatarFailed(int request, String reason) {
        ToastUtil.showShort(reason);
    }

    @Override
    public void showEditNameFailed(int ret, String msg) {
        ToastUtil.showShort(msg);
    }
}
