/*
 * Shows and edits the logged user's profile, and the presenter fills the rows through
 * setupUserInfo. Edits start from dialogs, a date picker, the image picker or other screens.
 * Gender, birthday and avatar go through the presenter. The nickname is sent from here and then
 * written into UserMgr's cached info. A bind-phone event redraws every row from that cached info.
 */
package com.dallevex.niko.usersystem.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.Show.UserSysNickNameReq;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.presenter.NikoAbsPersonalInfoPresenter;
import com.dallevex.niko.usersystem.presenter.impl.NikoPersonalInfoPresenterImpl;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserSysApi;
import com.dallevex.niko.usersystem.util.TimeUtils;
import com.dallevex.niko.usersystem.view.NikoIPersonalInfoView;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.eventbus.bean.BindPhoneResultEvent;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * The logged user's profile: avatar, nickname, id, sex, birthday, phone, social accounts,
 * vocation and hobbies, and the password.
 */
public class NikoPersonalInfoActivity extends BaseActivity<NikoIPersonalInfoView, NikoAbsPersonalInfoPresenter> implements NikoIPersonalInfoView {
    /**
     * Links the gallery result in onActivityResult to clickAvatar, and results with any other code
     * are ignored there.
     */
    private static final int REQUEST_PICK_AVATAR = 1001;

    /**
     * Each row view contains its own value text view, which setValue finds by id inside that row.
     */
    View mLayoutRoot;
    ImageView mIvAvatar;
    View mLayoutNickName;
    View mLayoutUserId;
    View mLayoutGender;
    View mLayoutBirthday;
    View mLayoutMobile;
    View mLayoutSocialAccount;
    View mLayoutVocation;
    View mLayoutHobby;
    View mLayoutChangePsw;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_personal_info;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.personal_info_title);
        // The back arrow in the custom toolbar only finishes this screen.
        mToolbar.findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        presenter.subscribe();
    }

    @Override
    public NikoAbsPersonalInfoPresenter createPresenter() {
        return new NikoPersonalInfoPresenterImpl();
    }

    /**
     * The search covers only the given row, so each value id just needs to be found inside its own
     * row. A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException.
     */
    private static void setValue(View row, int valueId, CharSequence value) {
        ((TextView) row.findViewById(valueId)).setText(value);
    }

    @Override
    public void setupUserInfo(UserInfoBean userInfo) {
        // A null bean leaves every row as it was.
        if (userInfo == null) {
            return;
        }
        ImageLoadManager.getInstance().with(this).url(userInfo.avatarUrl).asCircle().into(mIvAvatar);
        setValue(mLayoutNickName, R.id.tv_info_nickname, userInfo.nickName);
        setValue(mLayoutUserId, R.id.tv_info_id, String.valueOf(userInfo.userId));
        // A sexSecrecy of 1 takes priority over sex, so a secret male shows the secret label.
        // Otherwise isMale picks between male and female.
        setValue(mLayoutGender, R.id.tv_info_gender, getString(userInfo.sexSecrecy == 1 ? R.string.gender_secret
                : userInfo.isMale() ? R.string.gender_male : R.string.gender_female));
        // A birthday of 0 or less counts as unset and shows an empty value.
        setValue(mLayoutBirthday, R.id.tv_info_birthday, userInfo.birthday > 0 ? TimeUtils.millis2StringForLivRecord(userInfo.birthday) : "");
        // With no masked mobile, the row shows the bind-phone text and the change-password row is
        // hidden. With a masked mobile, the mask itself is shown.
        setValue(mLayoutMobile, R.id.tv_info_mobile, TextUtils.isEmpty(userInfo.mobileMask) ? getString(R.string.bind_phone) : userInfo.mobileMask);
        mLayoutChangePsw.setVisibility(TextUtils.isEmpty(userInfo.mobileMask) ? View.GONE : View.VISIBLE);
    }

    /** Binding a phone sets the user's mobileMask without a user-info change. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(BindPhoneResultEvent event) {
        // Redraws from the cached info right away, so the mobile row and the change-password row
        // follow the new binding.
        setupUserInfo(UserMgr.getInstance().getUserInfo());
    }

    @Override
    public void showUploadAvatarFailed(int code, String message) {
        // Appends the code in parentheses to the edit-failed text. For example, code 500 adds "
        // (500)".
        ToastUtil.showShort(getString(R.string.edit_fail) + " (" + code + ")");
    }

    void clickAvatar() {
        // Opens the system image picker, and the chosen image comes back in onActivityResult under
        // REQUEST_PICK_AVATAR.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_AVATAR);
    }

    void clickNickName() {
        // The input starts with the current nickname, or is empty when no user info is cached.
        final EditText input = new EditText(this);
        UserInfoBean info = UserMgr.getInstance().getUserInfo();
        input.setText(info == null ? "" : info.nickName);
        // Only OK sends the trimmed text, and cancel closes the dialog without doing anything.
        new AlertDialog.Builder(this)
                .setTitle(R.string.personal_info_nickname)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> updateNickName(input.getText().toString().trim()))
                .show();
    }

    private void updateNickName(final String nickName) {
        // Input that trims to empty is dropped without a request or a message.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        UserSysNickNameReq req = new UserSysNickNameReq();
        req.tId = UdbUtil.createRequestUserId();
        req.lUdbUserId = UserMgr.getInstance().getUserUdbId();
        req.sNickName = nickName;
        addDisposable(RetrofitManager.getInstance().get(NikoUserSysApi.class).updateNickName(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // On success the cached bean is updated and saved through UserMgr. If no info
                    // is cached, nothing is stored locally.
                    UserInfoBean info = UserMgr.getInstance().getUserInfo();
                    if (info != null) {
                        info.nickName = nickName;
                        UserMgr.getInstance().updateUserInfo(info);
                    }
                }, e -> ToastUtil.showShort(R.string.edit_fail)));
    }

    void clickGender() {
        // The item order sets the meaning of which: 0 is male, 1 is female, 2 is secret.
        String[] items = {getString(R.string.gender_male), getString(R.string.gender_female), getString(R.string.gender_secret)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            UserInfoBean info = UserMgr.getInstance().getUserInfo();
            // Choosing secret keeps the current sex when info is cached, so only the secrecy flag
            // changes. Female, or secret with no info, sends 2, and male sends SEX_MALE. For
            // example, a male user who taps secret sends SEX_MALE with secrecy true.
            int sex = which == 2 && info != null ? info.sex : (which == 0 ? UserInfoBean.SEX_MALE : 2);
            presenter.updateGender(sex, which == 2);
        }).show();
    }

    void clickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // A birthday of 0 or less leaves the picker on today's date.
        long birthday = presenter.getBirthday();
        if (birthday > 0) {
            calendar.setTimeInMillis(birthday);
        }
        new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() removes the time of day, so the result is midnight of the picked day in the
            // default time zone. The picker's month is already zero-based, as Calendar expects.
            picked.clear();
            picked.set(year, month, day);
            presenter.updateBirthday(picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    void clickMobile() {
        UserInfoBean info = UserMgr.getInstance().getUserInfo();
        // No cached info or no masked mobile leads to binding. Otherwise the rebind flow starts at
        // its old-number step, and the mask is passed along.
        if (info == null || TextUtils.isEmpty(info.mobileMask)) {
            readyGo(BindPhoneActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RebindPhoneActivity.PARAM_SHOW_TYPE, RebindPhoneActivity.TYPE_REBIND_PHONE_OLD);
        bundle.putString(RebindPhoneActivity.PARAM_PHONE_NUMBER, info.mobileMask);
        readyGo(RebindPhoneActivity.class, bundle);
    }

    void clickSocialAccount() {
        NikoSocialAccountActivity.launch(this, UserMgr.getInstance().getUserUdbId());
    }

    /**
     * Vocation and hobby both open the homepage screen for the user's own id.
     */
    void clickVocation() {
        NikoPersonalHomepageActivity.launch(this, UserMgr.getInstance().getUserUdbId());
    }

    void clickHobby() {
        NikoPersonalHomepageActivity.launch(this, UserMgr.getInstance().getUserUdbId());
    }

    void clickChangePsw() {
        Intent intent = new Intent(this, RegisterOrFindPwdActivity.class);
        // Changing the password opens the register-or-find screen in find-password mode, which is
        // chosen by the "show_type" extra.
        intent.putExtra("show_type", RegisterOrFindPwdActivity.TYPE_FIND_PASSWORD);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI are all ignored.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked image is first copied into the app cache, so the presenter gets a plain
            // file path instead of a content URI.
            File file = copyToCache(data.getData());
            if (file != null) {
                presenter.updateAvatar(file.getAbsolutePath());
            }
        }
    }

    private File copyToCache(Uri uri) {
        // The name includes the current millis, so each pick writes a separate file.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns -1 at the end of the stream. If the resolver gives
            // a null stream, nothing is written and the empty file is returned.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            ToastUtil.showShort(R.string.edit_fail);
            return null;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading state is shown on the root layout view.
        return mLayoutRoot;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected String getCurrentPage() {
        return "个人资料";
    }
}
