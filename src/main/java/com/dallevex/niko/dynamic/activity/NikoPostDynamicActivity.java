package com.dallevex.niko.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;



import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.bean.NikoDynamicInfoBean;
import com.dallevex.niko.dynamic.manager.NikoPostDynamicManager;

import huya.com.libcommon.udb.UserMgr;

/**
 * Writes a text moment and posts it; an unposted text is kept as the draft.
 */
public class NikoPostDynamicActivity extends AppCompatActivity {

    private EditText mInput;
    private boolean mPosted;

    public static void launch(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, NikoPostDynamicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        mInput.setText(NikoPostDynamicManager.getInstance().getDraft());
        Button post = new Button(this);
        post.setText(R.string.niko_post_dynamic);
        post.setOnClickListener(v -> {
            String text = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            NikoDynamicInfoBean info = new NikoDynamicInfoBean();
            info.userId = UserMgr.getInstance().getUserUdbId();
            info.content = text;
            NikoPostDynamicManager.getInstance().post(info);
            mPosted = true;
            finish();
        });
        root.addView(mInput);
        root.addView(post);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (!mPosted) {
            NikoPostDynamicManager.getInstance().saveDraft(mInput.getText().toString());
        }
        super.onDestroy();
    }
}
