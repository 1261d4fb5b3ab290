/*
 * Builds the moment page in code. onCreate lays out a vertical column holding only the text view
 * and sends two requests for the moment's id, one for its details and one for its text, whose
 * answers arrive independently. When the details arrive, show puts the author at the top and
 * appends the pictures, the praise count and a row of action buttons below the text. Share and
 * report are always added; remove is added only for the author. All three act on the moment id
 * read from the intent.
 */
package com.dallevex.niko.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.duowan.Show.ImageInfo;
import com.duowan.Show.MomentInfo;
import com.duowan.Show.MomentInfoMore;
import com.duowan.ark.util.KLog;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.EventInfo;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

/**
 * One moment: its author, text, pictures and praise count, asked from the server by its id; it is
 * shared or reported from here, and its author removes it.
 */
public class NikoDynamicDetailActivity extends AppCompatActivity {

    private static final String TAG = "NikoDynamicDetailActivity";
    private LinearLayout mContent;
    private TextView mText;
    private long mMomentId;

    public static void launch(Context context, long momentId) {
        Intent intent = new Intent(context, NikoDynamicDetailActivity.class).putExtra("momentId", momentId);
        // Starting an activity from a context that is not an activity needs the new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(FragmentActivity activity, MomentInfoMore data) {
        // Only the moment id is passed on; the rest of the data is fetched again.
        launch(activity, data.momentInfo.lMomId);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 if the extra is missing, and both requests are still made with it.
        mMomentId = getIntent().getLongExtra("momentId", 0);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mText = new TextView(this);
        mContent.addView(mText);
        setContentView(mContent);
        // The two answers can arrive in either order; the text view is already in place, so the
        // content fills it whenever it comes.
        DynamicApi.getInstance().getMomentByMid(mMomentId)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> show(rsp.tMoment), throwable -> KLog.error(TAG, throwable));
        DynamicApi.getInstance().getMomentContent(mMomentId)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> mText.setText(rsp.sContent), throwable -> KLog.error(TAG, throwable));
    }

    @SuppressLint("CheckResult")
    private void show(MomentInfo moment) {
        // A null moment leaves the page showing only the text.
        if (moment == null) {
            return;
        }
        TextView author = new TextView(this);
        // The nickname is shown when user info is present; otherwise the numeric user id is shown,
        // e.g. 42 shows as "42".
        author.setText(moment.userInfo != null ? moment.userInfo.sNickName : String.valueOf(moment.lUid));
        // Inserted at index 0 so the author sits above the text view added in onCreate.
        mContent.addView(author, 0);
        if (moment.vImageUrl != null) {
            for (ImageInfo image : moment.vImageUrl) {
                ImageView view = new ImageView(this);
                mContent.addView(view);
                // Each picture gets its own view, appended in list order; loading is left to the
                // image manager bound to this activity.
                ImageLoadManager.getInstance().with(this).url(image.sImageUrl).into(view);
            }
        }
        TextView praise = new TextView(this);
        praise.setText("♥ " + moment.iFavorCount);
        mContent.addView(praise);

        LinearLayout actions = new LinearLayout(this);
        // Wraps the moment in the structure the share helper takes; only the moment info is set.
        MomentInfoMore data = new MomentInfoMore();
        data.momentInfo = moment;
        addAction(actions, R.string.niko_share, () -> ShareUtil.shareDynamic(getSupportFragmentManager(), data,
                new EventInfo(EventEnum.DYNAMIC_SHARE_CLICK).addEventParams("from", "dynamic_detail")));
        // Reporting sends the id from the intent; success and failure are each shown as a short
        // toast.
        addAction(actions, R.string.report, () -> DynamicApi.getInstance().reportMoment(mMomentId)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> ToastUtil.showShort(R.string.report_success_toast_text), throwable -> {
                    KLog.error(TAG, throwable);
                    ToastUtil.showShort(R.string.query_error_tips);
                }));
        // Remove is offered only when the moment's author id equals the signed-in user's id.
        if (moment.lUid == UserMgr.getInstance().getUserUdbId()) {
            addAction(actions, R.string.niko_dynamic_remove, () -> DynamicApi.getInstance().removeMoment(mMomentId)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(rsp -> {
                        ToastUtil.showShort(R.string.niko_dynamic_removed);
                        // The page closes once removal succeeds, since the moment no longer
                        // exists.
                        finish();
                    }, throwable -> {
                        KLog.error(TAG, throwable);
                        ToastUtil.showShort(R.string.query_error_tips);
                    }));
        }
        mContent.addView(actions);
    }

    /**
     * Buttons are appended left to right in the order added: share, report, then remove.
     */
    private void addAction(LinearLayout actions, int text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        actions.addView(button);
    }
}
