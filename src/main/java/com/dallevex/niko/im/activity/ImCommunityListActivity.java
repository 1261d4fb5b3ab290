/*
 * Base page for a community notice list. Subclasses start it with a session through launch.
 * initViewsAndEvents hands the session extras to the presenter and builds the list. loadData asks
 * the presenter to refresh and to mark the session read. The presenter returns rows through
 * endRefresh, which appends them, and endRefreshItem, which redraws one row. Each row shows the
 * item's content and opens that user's homepage on tap.
 */
package com.dallevex.niko.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.entity.CommunityItemInfo;
import com.dallevex.niko.im.presenter.NikoImCommunityPresenter;
import com.dallevex.niko.im.view.IImCommunityView;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.view.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A community notice list (the session of the given type): the notices in order, a tap opens the
 * user. Opening it marks the session read.
 */
public abstract class ImCommunityListActivity extends BaseActivity<IImCommunityView<CommunityItemInfo>, NikoImCommunityPresenter>
        implements IImCommunityView<CommunityItemInfo> {

    /**
     * Rows from each endRefresh call are appended here; nothing in this class removes them.
     */
    private final List<CommunityItemInfo> mItems = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    static void launch(Context context, Class<?> page, IImModel.MsgSession session) {
        Intent intent = new Intent(context, page);
        intent.putExtras(RouterHelper.wrapSessionBundle(session));
        // Starting an activity from a non-activity context, such as the application context, needs
        // the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The login user's stored conversation of the type, as ImConversationPresenter.getSessionIdOfCommunity finds it; else one of only that type. */
    static IImModel.MsgSession sessionOfType(int type) {
        // Goes through the login user's stored sessions in query order and returns the first with
        // a matching type.
        for (IImModel.MsgSession stored : MsgSessionDao.getInstance().queryAll(UserMgr.getInstance().getUserUdbId())) {
            if (stored.getSessionType() == type) {
                return stored;
            }
        }
        // With no stored match, a session carrying only the type still lets the page open for that
        // kind of notice.
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setSessionType(type);
        return session;
    }

    @Override
    public NikoImCommunityPresenter createPresenter() {
        return new NikoImCommunityPresenter(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_room_list;
    }

    /**
     * The extras are read through the presenter in initViewsAndEvents instead of here.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        // Gives the presenter the session extras before anything below asks it for data such as
        // the title.
        presenter.setUpData(getIntent().getExtras());
        ((TextView) findViewById(R.id.tv_title)).setText(presenter.getTitle());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rcv_room_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.niko_item_room_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CommunityItemInfo item = mItems.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.mContent);
                // The click uses the item captured at bind time, and a recycled row gets a new
                // listener on its next bind.
                holder.itemView.setOnClickListener(v -> NikoPersonalHomepageActivity.launch(v.getContext(), item.mUserUdbId));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Refresh is requested first, then the session is marked read.
        presenter.startRefresh();
        presenter.markMessageRead();
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public void endRefresh(List<CommunityItemInfo> items, boolean hasMore) {
        // A null list leaves the rows unchanged.
        if (items != null) {
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void endRefreshItem(int position) {
        // The position is an index into mItems.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.rcv_room_list);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
        // Each subclass reports its own class name as the page name.
        return getClass().getSimpleName();
    }
}
