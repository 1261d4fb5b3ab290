/*
 * Lets the user pick a feedback type, write a description and an optional contact, and submit them
 * through FeedbackPresenterImpl. loadData asks the presenter for the types, and
 * onGetFeedbackTypeSuccess fills the two-column grid and preselects the first type. A tap on a
 * grid cell replaces the choice held in mChosenItemBean. A commit tap checks the choice and the
 * text, builds a parameter map and passes it to uploadFeedback; onFeedbackSuccess then clears the
 * fields and closes, while each failure only shows a toast. One onClick method routes clicks from
 * the toolbar, the commit button, the my-feedback link and the content area.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.push.utils.TopSubscriptionConfig;
import com.dallevex.niko.common.widget.DividerItemDecoration;
import com.dallevex.niko.usersystem.adapter.FeedbackTypeAdapter;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.FeedbackDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackDetailDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackTypeDataBean;
import com.dallevex.niko.usersystem.presenter.impl.FeedbackPresenterImpl;
import com.dallevex.niko.usersystem.view.IFeedbackView;
import com.dallevex.niko.usersystem.widget.NotificationTextView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.utils.VersionUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity<IFeedbackView,FeedbackPresenterImpl> implements IFeedbackView, View.OnClickListener {
    @BindView(R.id.ln_root)
    LinearLayout mLnRoot;
    @BindView(R.id.ln_content_root)
    LinearLayout mLnContent;
    @BindView(R.id.rcv_type)
    RecyclerView mRcvType;
    @BindView(R.id.et_feedback_detail)
    EditText mEtDetail;
    @BindView(R.id.et_feedback_mail)
    EditText mEtMail;
    @BindView(R.id.btn_feedback_commit)
    TextView mBtnCommit;
    @BindView(R.id.tv_my_feedback)
    NotificationTextView mTvMyFeedback;
    private ImageView mIvToolbarBack;
    private TextView mTvToolbarTitle;
    private FeedbackTypeAdapter mAdapter;
    private TextView mTvToolbarRight;
    /**
     * Null until the types load or a grid tap sets it; while it is null, commit silently does
     * nothing.
     */
    private FeedbackTypeDataBean mChosenItemBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersion mode is skipped when RomUtil reports either of the two ROMs it checks, and
        // applied otherwise.
        if(!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()){
            StatusBarUtil.setImmersionMode(this,true);
        }
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.mine_toolbar_personal;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both layouts send their taps to onClick, where only the mLnContent branch acts, hiding
        // the keyboard.
        mLnRoot.setOnClickListener(this);
        mLnContent.setOnClickListener(this);
        mIvToolbarBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        // The back arrow gets its own listener, so its taps finish the screen directly.
        mIvToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvToolbarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        mTvToolbarTitle.setText(ResourceUtils.getString(R.string.feedback));
        mTvToolbarRight = mToolbar.findViewById(R.id.tv_toolbar_right);
        mTvToolbarRight.setText(ResourceUtils.getString(R.string.customer_service));
        // The customer-service entry appears only while the online-service status flag is on;
        // while it is GONE it receives no taps.
        if(TopSubscriptionConfig.getFireBaseOnLineServiceStatus()){
            mTvToolbarRight.setVisibility(View.VISIBLE);
        }else{
            mTvToolbarRight.setVisibility(View.GONE);
        }
        mTvToolbarRight.setOnClickListener(this);
        mAdapter = new FeedbackTypeAdapter();
        mAdapter.setItemClickListener(new BaseRcvAdapter.OnItemClickListener<FeedbackTypeDataBean>() {
            @Override
            public void onItemClick(View view, FeedbackTypeDataBean feedbackTypeDataBean, int position) {
                // Only the chosen reference changes; notifyDataSetChanged then rebinds every cell
                // of the grid.
                mChosenItemBean = feedbackTypeDataBean;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Two columns, filled row by row from top to bottom.
        mRcvType.setLayoutManager(new GridLayoutManager(this,2, GridLayoutManager.VERTICAL,false));
        mRcvType.setAdapter(mAdapter);
        mRcvType.addItemDecoration(new DividerItemDecoration());
        mBtnCommit.setOnClickListener(this);
        mTvMyFeedback.setOnClickListener(this);

    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void loadData() {
     // The result comes back through onGetFeedbackTypeSuccess or onGetFeedbackTypeFail.
     presenter.getFeedbackType();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected String getCurrentPage() {
        return "反馈页";
    }

    @NonNull
    @Override
    public FeedbackPresenterImpl createPresenter() {
        return new FeedbackPresenterImpl();
    }

    /**
     * The list, detail and reply callbacks are part of IFeedbackView but have no work to do on
     * this screen.
     */
    @Override
    public void onGetFeedbackListSuccess(List<FeedbackDataBean> feedbackList) {

    }

    @Override
    public void onGetFeedbackListFail(int code, String msg) {

    }

    @Override
    public void onGetFeedbackDetailSuccess(List<FeedbackDetailDataBean> feedbackDetailList) {

    }

    @Override
    public void onGetFeedbackDetailFail(int code, String msg) {

    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtil.showShort(R.string.commit_success);
        // The inputs are cleared before finish closes the screen.
        mEtDetail.setText("");
        mEtMail.setText("");
        finish();
    }

    @Override
    public void onFeedbackFail(int code,String msg) {
        // The form is left as it was, so the user can submit again.
        ToastUtil.showShort(R.string.submit_feedback_fail);
    }

    @Override
    public void onReplySuccess() {

    }

    @Override
    public void onReplyFail(int code, String msg) {

    }

    @Override
    public void onGetFeedbackTypeSuccess(List<FeedbackTypeDataBean> typeList) {
        // An empty list leaves mChosenItemBean null, so the commit button then does nothing and
        // shows no message.
        mAdapter.append(typeList);
        if (!typeList.isEmpty()) {
            mChosenItemBean = typeList.get(0);
        }
    }

    @Override
    public void onGetFeedbackTypeFail(int code) {
        // Only a toast is shown; this screen never asks for the types again.
        ToastUtil.showShort(R.string.get_content_fail);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvToolbarBack) {
            finish();
        } else if (v == mTvToolbarRight) {
            readyGo(OnlineServiceActivity.class);
        }else if(v == mBtnCommit){
            // With no type chosen the tap returns without any message to the user.
            if(mChosenItemBean == null){
                return;
            }
            // The text is trimmed before its length is checked, so input made only of spaces
            // counts as empty and shows the toast.
            if(mEtDetail.getText().toString().trim().length() <= 0 ){
                ToastUtil.showShort(R.string.feedback_cannot_be_empty);
                return;
            }
            // The keys are the parameter names handed to uploadFeedback. questFrom, parentType and
            // phoneType are fixed numbers, and subType is the chosen type's id. contact may be an
            // empty string, because the mail field is never checked.
            Map<String,Object> map = new HashMap<>();
            map.put("questFrom",1);
            map.put("parentType",3);
            map.put("subType",mChosenItemBean.getTypeId());
            map.put("userId", UserMgr.getInstance().getUserUdbId());
            // detail goes in as the field's Editable, while contact below is converted to a
            // String.
            map.put("detail",mEtDetail.getText());
            map.put("phoneType",2);
            map.put("brand", Build.BRAND);
            map.put("contact",mEtMail.getText().toString());
            map.put("sysVersion", CommonUtil.getAndroidOsVersion());
            map.put("appVersion", VersionUtil.getLocalName(NiMoApplication.getContext()));
            // isLogin is stored as a boolean, and userId is read from UserMgr whether or not the
            // user is logged in.
            map.put("isLogin",UserMgr.getInstance().isLogged());
            presenter.uploadFeedback(map);
        }else if(v == mTvMyFeedback){
            readyGo(FeedbackListActivity.class);
        }else if(mLnContent == v){
            // Tapping the content area hides the keyboard for whichever input has focus; if
            // neither has focus, nothing happens.
            if(mEtDetail.isFocused()){
                showSoftKeyBoard(mEtDetail,false);
            }else if(mEtMail.isFocused()){
                showSoftKeyBoard(mEtMail,false);
            }
        }
    }

    /**
     * A null field is ignored. With showTrigger false the keyboard is hidden using the field's
     * window token; with true the field takes focus, the input is toggled and then forced to show.
     * This screen only calls it with false.
     */
    private void showSoftKeyBoard(EditText editText, boolean showTrigger) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (!showTrigger) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            editText.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

}
