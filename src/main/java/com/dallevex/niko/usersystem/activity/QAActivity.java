/*
 * Shows a help screen with a three-column grid of question categories and a vertical list of hot
 * questions. Both are filled asynchronously by QAPresenterImpl, which reports back through the
 * IQAView success and failure callbacks. The adapters are created in initViewsAndEvents, and the
 * success callbacks skip their work while an adapter is still null. Tapping a category opens
 * QuestionListActivity with its id and name, and tapping a question opens QuestionActivity with
 * its text and answer. The toolbar's feedback button opens FeedbackActivity, or first
 * LoginActivity when no user is logged in.
 */
package com.dallevex.niko.usersystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.DividerItemDecoration;
import com.dallevex.niko.usersystem.adapter.QuestionAdapter;
import com.dallevex.niko.usersystem.adapter.QuestionTypeAdapter;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.QuestionDataBean;
import com.dallevex.niko.usersystem.bean.QuestionTypeDataBean;
import com.dallevex.niko.usersystem.presenter.impl.QAPresenterImpl;
import com.dallevex.niko.usersystem.view.IQAView;
import com.dallevex.niko.usersystem.widget.NotificationTextView;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.List;

/**
 * 功能描述：帮助界面
 */

public class QAActivity extends BaseActivity<IQAView, QAPresenterImpl> implements IQAView {

    /**
     * Request code for the login screen started from the feedback button. onActivityResult matches
     * on it to continue to FeedbackActivity after a successful login.
     */
    public static final int REQUEST_CODE_LOGIN = 100;

    @BindView(R.id.rcv_questions)
    SnapPlayRecyclerView mRcvQuestions;
    @BindView(R.id.rcv_question_types)
    SnapPlayRecyclerView mRcvQuestionTypes;
    /**
     * Root LinearLayout that getLoadingTargetView returns to the base class.
     */
    @BindView(R.id.ln_root_content)
    LinearLayout mRootView;

    private ImageView mIvToolbarBack;
    private TextView mTvToolbarTitle;
    private NotificationTextView mTvToolbarRight;

    /**
     * Both adapters are package-private fields created in initViewsAndEvents, and the success
     * callbacks check them for null before appending.
     */
    QuestionAdapter mQuestionAdapter;
    QuestionTypeAdapter mQuestionTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status bar mode is turned on except on ROMs matched by either RomUtil check;
        // on those the status bar is left as it is.
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mRootView;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.mine_toolbar_personal;
    }

    @Override
    protected void initViewsAndEvents() {
        // The toolbar views come from the custom layout returned by getCustomToolBar, found inside
        // mToolbar by id.
        mIvToolbarBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_back);
        mIvToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvToolbarTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        mTvToolbarTitle.setText(ResourceUtils.getString(R.string.qa));

        mTvToolbarRight = (NotificationTextView) mToolbar.findViewById(R.id.tv_toolbar_right);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarRight.setTextColor(ResourceUtils.getColoStateList(R.drawable.color_title_right_text_purple));
        mTvToolbarRight.setText(ResourceUtils.getString(R.string.send_feedback));
        mTvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user goes straight to FeedbackActivity. Otherwise LoginActivity is
                // started for a result with a "from" extra, and onActivityResult opens feedback
                // only if login returns RESULT_OK.
                if (UserMgr.getInstance().isLogged()) {
                    readyGo(FeedbackActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "me_help");
                    readyGoForResult(LoginActivity.class, REQUEST_CODE_LOGIN, bundle);
                }
            }
        });

        mQuestionTypeAdapter = new QuestionTypeAdapter();
        mRcvQuestionTypes.setRecycleViewAdapter(mQuestionTypeAdapter);
        // The three columns here must match the modulus used to pad the list in
        // onGetQuestionTypesSuccess, or the placeholder items would not complete the last row.
        mRcvQuestionTypes.setLayoutManager(new GridLayoutManager(CommonApplication.getContext(), 3));
        // This listener does not skip the padding entries with typeId -1; it passes any item's id
        // and name on to QuestionListActivity.
        mQuestionTypeAdapter.setItemClickListener(new BaseRcvAdapter.OnItemClickListener<QuestionTypeDataBean>() {
            @Override
            public void onItemClick(View view, QuestionTypeDataBean data, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("typeId", data.getTypeId());
                bundle.putString("typeName", data.getTypeName());
                readyGo(QuestionListActivity.class, bundle);
            }
        });

        mQuestionAdapter = new QuestionAdapter();
        mRcvQuestions.addItemDecoration(new DividerItemDecoration());
        mRcvQuestions.setRecycleViewAdapter(mQuestionAdapter);
        mRcvQuestions.setLayoutManager(new LinearLayoutManager(CommonApplication.getContext()
                , LinearLayoutManager.VERTICAL, false));
        mQuestionAdapter.setItemClickListener(new BaseRcvAdapter.OnItemClickListener<QuestionDataBean>() {
            @Override
            public void onItemClick(View view, QuestionDataBean data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", data.getQuestionId());
                bundle.putString("content", data.getContent());
                bundle.putString("answer", data.getAnswer());
                readyGo(QuestionActivity.class, bundle);
            }
        });
    }

    /**
     * Empty: this screen reads nothing from its launching intent.
     */
    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    @Override
    protected void loadData() {
        // These are two independent requests, each reporting through its own success or failure
        // callback, so one section can fill while the other fails. The numeric arguments are
        // passed to the presenter as they stand.
        presenter.getHotQuestionList(23503, 5);
        presenter.getQuestionTypes(23503);
    }

    @Override
    public QAPresenterImpl createPresenter() {
        return new QAPresenterImpl();
    }

    @Override
    protected String getCurrentPage() {
        return "问题与反馈";
    }

    @Override
    public void onGetQuestionsSuccess(List<QuestionDataBean> dataBeans) {
        // A null result is ignored silently; unlike QuestionListActivity, no empty-state view is
        // shown here.
        if (mQuestionAdapter != null && dataBeans != null) {
            mQuestionAdapter.append(dataBeans);
        }

    }

    @Override
    public void onGetQuestionTypesSuccess(List<QuestionTypeDataBean> dataBeans) {
        if (mQuestionTypeAdapter != null && dataBeans != null) {
            // pad with placeholder items so the 3-column grid has full rows
            if (dataBeans.size() % 3 != 0) {
                // For example, 7 types give 7 % 3 = 1, so last = 3 - 1 = 2 placeholders, and the 9
                // items fill three rows; 6 or 0 types skip the padding. The placeholders are added
                // to the list object passed in, so the caller's list grows too.
                int last = 3 - dataBeans.size() % 3;
                for (int i = 0;i < last; i++) {
                    QuestionTypeDataBean bean = new QuestionTypeDataBean();
                    bean.setTypeId(-1);
                    dataBeans.add(bean);
                }
            }
            mQuestionTypeAdapter.append(dataBeans);
        }

    }

    @Override
    public void onGetQuestionTypesFail(int errCode, String errMsg) {
        // Both failures only show a short toast. The error code and message are not used, and the
        // section stays as it was.
        ToastUtil.showShort(R.string.get_content_fail);
    }

    @Override
    public void onGetQuestionsFail(int errCode, String errMsg) {
        ToastUtil.showShort(R.string.get_content_fail);
    }

    @Override
    protected void onEventComing(EventCenter center) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qa;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is reached after the login started by the feedback button. Any result code other
        // than RESULT_OK leaves the user on this screen.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            readyGo(FeedbackActivity.class);
        }

    }
}
