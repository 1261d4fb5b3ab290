/*
 * Loads a user's social accounts by udb id and shows them in four text fields; the fields are
 * editable and the save button is shown only when the id is the logged user's. The loaded
 * SocialAccountReq is kept in mAccount and reused as the body of the edit request, so saving works
 * only after loading has succeeded. Another user's accounts give way to a secrecy notice when
 * iSecrecy is 1 and the launcher reported no follow.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.duowan.Show.SocialAccountReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

/**
 * A user's social accounts. The logged user edits and saves their own; another user's are shown
 * read-only, and not at all when that user keeps them for followers (iSecrecy) and the viewer does
 * not follow.
 */
public class NikoSocialAccountActivity extends NikoUserBaseActivity {
    private static final String KEY_UDB_ID = "udb_id";
    private static final String KEY_FOLLOW = "follow";

    private long mUdbId;
    private boolean mIsMe;
    private EditText mEtFacebook;
    private EditText mEtTwitter;
    private EditText mEtInstagram;
    private EditText mEtWhatsApp;
    /**
     * Last loaded account; null until loadData's request succeeds, and save refuses to run while
     * it is null.
     */
    private SocialAccountReq mAccount;

    public static void launch(Context context, long udbId) {
        launch(context, udbId, 0);
    }

    /** iFollow as in the user's card: 0 and 2 mean the viewer does not follow. */
    public static void launch(Context context, long udbId, int iFollow) {
        Intent intent = new Intent(context, NikoSocialAccountActivity.class);
        intent.putExtra(KEY_UDB_ID, udbId);
        // Reduces iFollow to a boolean: 1, for example, gives true, while 0 and 2 give false. The
        // one-argument launch passes 0, so it always opens as a non-follower.
        intent.putExtra(KEY_FOLLOW, iFollow != 0 && iFollow != 2);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_social_account;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.social_account_title);
        mUdbId = getIntent().getLongExtra(KEY_UDB_ID, 0);
        // An intent without an id reads 0 here and is compared against the logged user's id as is.
        mIsMe = mUdbId == UserMgr.getInstance().getUserUdbId();
        mEtFacebook = findViewById(R.id.et_social_facebook);
        mEtTwitter = findViewById(R.id.et_social_twitter);
        mEtInstagram = findViewById(R.id.et_social_instagram);
        mEtWhatsApp = findViewById(R.id.et_social_whatsapp);
        // Other users' fields are disabled rather than hidden, so their values still display as
        // text.
        for (EditText et : new EditText[]{mEtFacebook, mEtTwitter, mEtInstagram, mEtWhatsApp}) {
            et.setEnabled(mIsMe);
        }
        View save = findViewById(R.id.tv_social_save);
        save.setVisibility(mIsMe ? View.VISIBLE : View.GONE);
        save.setOnClickListener(v -> save());
    }

    @Override
    protected void loadData() {
        addDisposable(NikoUserHomepageApi.getInstance().getSocialAccount(mUdbId).subscribe(this::show,
                e -> KLog.error("NikoSocialAccountActivity", "accounts not loaded: " + e)));
    }

    private void show(SocialAccountReq account) {
        mAccount = account;
        // Hidden only when all three hold: the viewer is someone else, iSecrecy is 1, and the
        // follow extra is false (false also when absent). The fields below are filled even when
        // the list is hidden.
        boolean hidden = !mIsMe && account.iSecrecy == 1 && !getIntent().getBooleanExtra(KEY_FOLLOW, false);
        findViewById(R.id.tv_social_secret).setVisibility(hidden ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_social_accounts).setVisibility(hidden ? View.GONE : View.VISIBLE);
        mEtFacebook.setText(account.sFacebook);
        mEtTwitter.setText(account.sTwitter);
        mEtInstagram.setText(account.sInstagram);
        mEtWhatsApp.setText(account.sWhatsApp);
    }

    private void save() {
        if (mAccount == null) {
            ToastUtil.showShort(R.string.edit_fail);
            return;
        }
        SocialAccountReq account = mAccount == null ? new SocialAccountReq() : mAccount;
        // Trimmed values overwrite the loaded object's fields in place, so every other field of
        // the loaded record is sent back unchanged.
        account.sFacebook = mEtFacebook.getText().toString().trim();
        account.sTwitter = mEtTwitter.getText().toString().trim();
        account.sInstagram = mEtInstagram.getText().toString().trim();
        account.sWhatsApp = mEtWhatsApp.getText().toString().trim();
        // On success the screen closes; on failure it stays open with the edited text kept.
        addDisposable(NikoUserHomepageApi.getInstance().editSocialAccount(account).subscribe(rsp -> {
            ToastUtil.showShort(R.string.social_account_saved);
            finish();
        }, e -> ToastUtil.showShort(R.string.edit_fail)));
    }

    @Override
    protected String getCurrentPage() {
        return "社交账号";
    }
}
