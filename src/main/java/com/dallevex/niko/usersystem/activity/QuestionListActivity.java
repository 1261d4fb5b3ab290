/*
 * Lists the questions of one category, whose id and name arrive as extras, and opens
 * QuestionActivity for a tapped question. It uses the same QAPresenterImpl and IQAView contract as
 * QAActivity but calls only getQuestionList, so the question-type callbacks are left empty. A null
 * or empty result shows a no-content view. A failure with error code 50004 while the list is still
 * empty shows a retry view, which hides itself and repeats the request.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.DividerItemDecoration;
import com.dallevex.niko.usersystem.adapter.QuestionAdapter;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.QuestionDataBean;
import com.dallevex.niko.usersystem.bean.QuestionTypeDataBean;
import com.dallevex.niko.usersystem.presenter.impl.QAPresenterImpl;
import com.dallevex.niko.usersystem.view.IQAView;
import com.dallevex.niko.usersystem.widget.NotificationTextView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.List;

public class QuestionListActivity extends BaseActivity<IQAView, QAPresenterImpl> implements IQAView {

    @BindView(R.id.rcv_question_list)
    SnapPlayRecyclerView mRcvQuestionList;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private NotificationTextView mTvToolbarRight;

    /**
     * Defaults to 0 when the extras are absent or lack "typeId", and loadData then requests that
     * id as it stands.
     */
    private int typeId;
    private String typeName;

    private QuestionAdapter mAdapter;

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            typeId = bundle.getInt("typeId");
            typeName = bundle.getString("typeName");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mFlRoot;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.mine_toolbar_personal;
    }

    @Override
    protected void initViewsAndEvents() {
        mIvBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        // The title keeps its layout text when no typeName came in.
        if (!CommonUtil.isEmpty(typeName)) {
            mTvTitle.setText(typeName);
        }

        mTvToolbarRight = (NotificationTextView) mToolbar.findViewById(R.id.tv_toolbar_right);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarRight.setTextColor(ResourceUtils.getColoStateList(R.drawable.color_title_right_text_purple));
        mTvToolbarRight.setText(ResourceUtils.getString(R.string.send_feedback));
        mTvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMgr.getInstance().isLogged()) {
                    readyGo(FeedbackActivity.class);
                } else {
                    // Login is started with no request code, so returning from it stays on this
                    // list.
                    readyGo(LoginActivity.class);
                }
            }
        });

        // onGetQuestionsSuccess appends to this adapter without a null check, unlike the
        // QAActivity callbacks, so it has to exist before results arrive.
        mAdapter = new QuestionAdapter();
        mAdapter.setItemClickListener(new BaseRcvAdapter.OnItemClickListener<QuestionDataBean>() {
            @Override
            public void onItemClick(View view, QuestionDataBean data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", data.getQuestionId());
                bundle.putString("content", data.getContent());
                bundle.putString("answer", data.getAnswer());
                readyGo(QuestionActivity.class, bundle);
            }
        });
        mRcvQuestionList.addItemDecoration(new DividerItemDecoration());
        mRcvQuestionList.setRecycleViewAdapter(mAdapter);
        mRcvQuestionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void loadData() {
        // This is the only request on this screen; the retry view in onGetQuestionsFail repeats
        // it.
        presenter.getQuestionList(typeId);
    }

    @Override
    public QAPresenterImpl createPresenter() {
        return new QAPresenterImpl();
    }

    @Override
    protected String getCurrentPage() {
        return "问题列表";
    }

    @Override
    public void onGetQuestionsSuccess(List<QuestionDataBean> dataBeans) {
        // A list with items is appended; a null or empty result shows the no-content message
        // through showNoData.
        if (dataBeans != null && dataBeans.size() > 0) {
            mAdapter.append(dataBeans);
        } else {
            showNoData(ResourceUtils.getString(R.string.qa_not_content));
        }
    }

    /**
     * Empty: this screen never requests question types.
     */
    @Override
    public void onGetQuestionTypesSuccess(List<QuestionTypeDataBean> dataBeans) {

    }

    @Override
    public void onGetQuestionTypesFail(int errCode, String errMsg) {

    }

    @Override
    public void onGetQuestionsFail(int errCode, String errMsg) {
        ToastUtil.showShort(R.string.get_content_fail);
        // network error with an empty list: offer a retry
        if (errCode == 50004 && mAdapter != null && mAdapter.getItemCount() <= 0) {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry hides the error view first and then asks for the same typeId. Its
                    // result comes back through these same callbacks, so another failure can show
                    // the retry view again.
                    hideNetWorkError();
                    presenter.getQuestionList(typeId);
                }
            });
        }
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
        return R.layout.activity_question_list;
    }
}
