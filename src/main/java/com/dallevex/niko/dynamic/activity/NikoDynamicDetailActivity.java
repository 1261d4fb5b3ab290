package com.dallevex.niko.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.dynamic.api.DynamicApi;
import com.duowan.Show.ImageInfo;
import com.duowan.Show.MomentInfo;
import com.duowan.Show.MomentInfoMore;
import com.duowan.ark.util.KLog;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * One moment: its author, pictures and praise count, asked from the server by its id.
 */
public class NikoDynamicDetailActivity extends AppCompatActivity {

    private LinearLayout mContent;

    public static void launch(Context context, long momentId) {
        Intent intent = new Intent(context, NikoDynamicDetailActivity.class).putExtra("momentId", momentId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(FragmentActivity activity, MomentInfoMore data) {
        launch(activity, data.momentInfo.lMomId);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        setContentView(mContent);
        DynamicApi.getInstance().getMomentByMid(getIntent().getLongExtra("momentId", 0))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> show(rsp.tMoment), throwable -> KLog.error("NikoDynamicDetailActivity", throwable));
    }

    private void show(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        TextView author = new TextView(this);
        author.setText(moment.userInfo != null ? moment.userInfo.sNickName : String.valueOf(moment.lUid));
        mContent.addView(author);
        if (moment.vImageUrl != null) {
            for (ImageInfo image : moment.vImageUrl) {
                ImageView view = new ImageView(this);
                mContent.addView(view);
                ImageLoadManager.getInstance().with(this).url(image.sImageUrl).into(view);
            }
        }
        TextView praise = new TextView(this);
        praise.setText("♥ " + moment.iFavorCount);
        mContent.addView(praise);
    }
}
