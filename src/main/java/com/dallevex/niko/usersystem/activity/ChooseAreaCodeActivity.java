/*
 * Shows the area-code list that the presenter loads, with a side letter index for jumping through
 * it, and hands the picked code back to the caller. BaseActivity drives the screen:
 * initViewsAndEvents wires the toolbar, list, item decoration and index view, and loadData asks
 * SelectAreaPresenterImpl for the codes. loadSuccess stores the returned list and passes that same
 * list to both the adapter and the decoration. The index listener and onItemClick both depend on
 * that stored list, so index touches do nothing until it arrives. A tap on a usable row saves the
 * codes to shared preferences, sets them as the activity result and closes the screen.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.adapter.AreaCodeAdapter;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.AreaCode;
import com.dallevex.niko.usersystem.presenter.AbsSelectAreaPresenter;
import com.dallevex.niko.usersystem.presenter.impl.SelectAreaPresenterImpl;
import com.dallevex.niko.usersystem.view.IChooseAreaView;
import com.dallevex.niko.usersystem.widget.AreaCodeItemDecoration;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.OnTouchingLetterChangedListener;
import huya.com.libcommon.widget.QuickIndexView;

import java.util.List;

public class ChooseAreaCodeActivity extends BaseActivity<IChooseAreaView,AbsSelectAreaPresenter> implements IChooseAreaView , BaseRcvAdapter.OnItemClickListener<AreaCode.Data>{
    @BindView(R.id.rcv_codes)
    RecyclerView mRcvCodes;
    @BindView(R.id.quick_index_view)
    QuickIndexView mIndexView;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    /**
     * The two toolbar views have no binding annotation; initViewsAndEvents looks them up inside
     * mToolbar.
     */
    ImageView mIvToolBarBack;
    TextView mTvToolBarTitle;
    private AreaCodeAdapter mAdapter;
    private AreaCodeItemDecoration mItemDecoration;
    /**
     * Set only by loadSuccess and null before that, which the letter-index listener checks before
     * doing anything.
     */
    private List<AreaCode.Data> mDataList;
    public static final int REQUEST_CODE = 1;
    /**
     * Extra keys under which onItemClick puts the chosen area code and country code on the result
     * intent.
     */
    public static final String PARAM_AREA_CODE = "area_code";
    public static final String PARAM_COUNTRY_CODE="country_code";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FeedbackActivity, immersion mode is switched on here without any ROM check.
        StatusBarUtil.setImmersionMode(this,true);
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected void initViewsAndEvents() {
        mTvToolBarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        mIvToolBarBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        mTvToolBarTitle.setText(R.string.choose_area_code);
        mIvToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter reports row taps back to this activity through onItemClick.
        mAdapter = new AreaCodeAdapter();
        mAdapter.setItemClickListener(this);
        mRcvCodes.setAdapter(mAdapter);
        mItemDecoration = new AreaCodeItemDecoration();
        mRcvCodes.addItemDecoration(mItemDecoration);
        mRcvCodes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mIndexView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Touches before the list has loaded are ignored entirely, so the overlay letter
                // is not shown either.
                if(null == mDataList){
                    return;
                }
                mTvIndex.setVisibility(View.VISIBLE);
                mTvIndex.setText(letter);
                //检查字母
                int size = mDataList.size();
                // Linear scan for the first entry whose name equals the touched letter; touching
                // "B" scrolls to the lowest index whose name is "B". If no entry matches, the
                // overlay still shows the letter but the list does not move.
                for(int i = 0; i < size;++i){
                    if(mDataList.get(i).name.equals(letter)){
                        mRcvCodes.scrollToPosition(i);
                        return;
                    }
                }
            }

            @Override
            public void onActionUp() {
                // Hides the overlay once the finger lifts, undoing the VISIBLE set on each letter
                // change.
                mTvIndex.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        // The presenter reports back through loadSuccess.
        presenter.loadAreaCode();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_area_code;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected String getCurrentPage() {
        // Fixed page name returned to BaseActivity for this screen.
        return "区号选择";
    }

    @Override
    public AbsSelectAreaPresenter createPresenter() {
        return new SelectAreaPresenterImpl();
    }

    @Override
    public void loadSuccess(AreaCode areaCode) {
        // The index lookup searches this list, and the position it finds is passed straight to
        // scrollToPosition.
        mDataList = areaCode.data;
        mAdapter.append(mDataList);
        mItemDecoration.setDataList(mDataList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    @Override
    public void onItemClick(View view, AreaCode.Data data, int position) {
        // Rows flagged isKey and rows with an empty code cannot be selected; the tap is ignored
        // and the screen stays open.
        if(data.isKey || CommonUtil.isEmpty(data.code)){
            return;
        }
        // Both codes are written to the preference_setting store before the result is set, so the
        // choice is kept after this screen closes.
        SharedPreferenceManager.WriteStringPreferences("preference_setting", "choose_area_code",data.code);
        SharedPreferenceManager.WriteStringPreferences("preference_setting", "choose_country_code",data.countryCode);
        Intent intent = new Intent();
        intent.putExtra(PARAM_AREA_CODE,data.code);
        intent.putExtra(PARAM_COUNTRY_CODE,data.countryCode);
        // The caller gets RESULT_OK with both extras; leaving through back or the toolbar arrow
        // finishes without setting a result.
        setResult(RESULT_OK,intent);
        finish();
    }
}
