/*
 * Lists the user's sent feedback as plain text rows and, on a tap, swaps them for the selected
 * item's message thread. The presenter fetches both, and its success and failure callbacks feed
 * show(), which replaces the rows behind one adapter. mShowingDetail marks which of the two the
 * rows hold. Back in detail mode rebuilds the list from the kept beans instead of leaving the
 * screen.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.bean.FeedbackDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackDetailDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackTypeDataBean;
import com.dallevex.niko.usersystem.presenter.impl.FeedbackPresenterImpl;
import com.dallevex.niko.usersystem.view.IFeedbackView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback the user has sent; a tapped one shows its thread of messages.
 */
public class FeedbackListActivity extends BaseActivity<IFeedbackView, FeedbackPresenterImpl> implements IFeedbackView {
    private final List<CharSequence> mRows = new ArrayList<>();
    /**
     * The last list from the server, kept while a thread is shown so that going back needs no new
     * request. Index i matches row i only in list mode.
     */
    private final List<FeedbackDataBean> mFeedback = new ArrayList<>();
    private boolean mShowingDetail;
    /**
     * Set in initViewsAndEvents(); show() dereferences it, so that must run before any presenter
     * result arrives.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_feedback_list;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.feedback_list_title);
        RecyclerView list = findViewById(R.id.rcv_feedback_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                // 14 dp in pixels: at a density of 2.0 the padding is 28 px on each side.
                int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mRows.get(position));
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at tap time, not bind time, because rows can move or
                    // vanish after binding. A removed row gives -1, which the check below rejects.
                    int pos = holder.getAdapterPosition();
                    // Taps in detail mode are ignored, since those rows are messages and not
                    // feedback items.
                    if (!mShowingDetail && pos >= 0 && pos < mFeedback.size()) {
                        presenter.getFeedbackDetail(mFeedback.get(pos).getFeedbackId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.getFeedbackList();
    }

    @Override
    public void onBackPressed() {
        if (mShowingDetail) {
            mShowingDetail = false;
            // A copy is passed because onGetFeedbackListSuccess clears mFeedback before adding the
            // argument; passing mFeedback itself would empty the list.
            onGetFeedbackListSuccess(new ArrayList<>(mFeedback));
        } else {
            super.onBackPressed();
        }
    }

    private void show(List<CharSequence> rows) {
        mRows.clear();
        mRows.addAll(rows);
        mAdapter.notifyDataSetChanged();
        // An empty thread also shows the empty text.
        findViewById(R.id.tv_feedback_empty).setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetFeedbackListSuccess(List<FeedbackDataBean> feedbackList) {
        mFeedback.clear();
        mFeedback.addAll(feedbackList);
        List<CharSequence> rows = new ArrayList<>();
        for (FeedbackDataBean bean : feedbackList) {
            // Replied items get the replied label and a space before their text.
            rows.add((bean.isReplied() ? getString(R.string.feedback_replied) + " " : "") + bean.getDetail());
        }
        show(rows);
    }

    @Override
    public void onGetFeedbackListFail(int code, String msg) {
        ToastUtil.showShort(R.string.get_content_fail);
        // The kept beans stay, but with no rows there is nothing left to tap.
        show(new ArrayList<>());
    }

    @Override
    public void onGetFeedbackDetailSuccess(List<FeedbackDetailDataBean> feedbackDetailList) {
        mShowingDetail = true;
        List<CharSequence> rows = new ArrayList<>();
        for (FeedbackDetailDataBean bean : feedbackDetailList) {
            rows.add((bean.isFromService() ? getString(R.string.feedback_service) + ": " : "") + bean.getContent());
        }
        show(rows);
    }

    @Override
    public void onGetFeedbackDetailFail(int code, String msg) {
        // The list and the mode stay as they were, so the user can tap again.
        ToastUtil.showShort(R.string.get_content_fail);
    }

    /**
     * The view interface's send, reply and type callbacks do nothing on this screen.
     */
    @Override
    public void onFeedbackSuccess() {
    }

    @Override
    public void onFeedbackFail(int code, String msg) {
    }

    @Override
    public void onReplySuccess() {
    }

    @Override
    public void onReplyFail(int code, String msg) {
    }

    @Override
    public void onGetFeedbackTypeSuccess(List<FeedbackTypeDataBean> typeList) {
    }

    @Override
    public void onGetFeedbackTypeFail(int code) {
    }

    @Override
    public FeedbackPresenterImpl createPresenter() {
        return new FeedbackPresenterImpl();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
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
        return "反馈列表";
    }
}
