/*
 * Loads the room's right-side activity entrances, keeps them sorted by weight, and rebuilds their
 * image views whenever that list or the set of extra weights from NikoLivingRoomActivitiesModel
 * changes. slotOf counts the lighter entrances of both kinds to give each entrance a row, and
 * params turns that row into a top margin, so server and extra entrances share one column.
 * Entrance views carry an ActivityRsp tag, which lets layout and destory remove only them.
 */
package com.dallevex.niko.activityentrace.controler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.duowan.Show.ActivityEntranceReq;
import com.duowan.Show.ActivityRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.activityentrace.NikoLivingRoomActivitiesModel;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The activity entrances of an audio room: the server's entrances for the right side, in a column
 * at the top right of the container ordered by weight, leaving a place for each showing extra
 * entrance (e.g. the treasure box, weight 4). A tap opens the activity page in the bottom panel.
 */
public class AudioActivityEntranceControler {
    private static final String TAG = "AudioActivityEntrance";
    static final int GRAVITY_RIGHT = 1;
    static final int TREASURE_BOX_WEIGHT = 4;

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final LivingRoomBottomPanelMgr mPanelMgr;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final int mSize;
    private final int mGap;
    private List<ActivityRsp> mActivities = new ArrayList<>();
    private Set<Integer> mExtraWeights = Collections.emptySet();

    public AudioActivityEntranceControler(Activity activity, FrameLayout container, FragmentManager fragmentManager, LivingRoomBottomPanelMgr panelMgr) {
        mActivity = activity;
        mContainer = container;
        mPanelMgr = panelMgr;
        float density = activity.getResources().getDisplayMetrics().density;
        // These are 48 and 8 dp in pixels; for example, at density 3 an entrance is 144 px with a
        // 24 px gap.
        mSize = (int) (48 * density);
        mGap = (int) (8 * density);
        // The model's subject emits its current set on subscribe, so layout also runs once during
        // construction.
        mDisposables.add(NikoLivingRoomActivitiesModel.getInstance().visibleExtraWeights().subscribe(weights -> {
            mExtraWeights = weights;
            layout();
        }));
    }

    public void requestLivingActivities() {
        ActivityEntranceReq req = new ActivityEntranceReq();
        req.setLAnchorId(LivingRoomManager.getInstance().getAnchorId());
        req.setLUdbUserId(UserMgr.getInstance().getUserUdbId());
        ArrayList<Integer> types = new ArrayList<>();
        types.add(GRAVITY_RIGHT);
        req.setVTypeList(types);
        mDisposables.add(RetrofitManager.getInstance().get(LivingRoomService.class).listActivityEntrance(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // A null response or a null list keeps the previous entrances, and layout
                    // still runs.
                    if (rsp != null && rsp.getVList() != null) {
                        mActivities = new ArrayList<>(rsp.getVList());
                        // Sorted by ascending weight, which sets the order the views are added in;
                        // their rows come from slotOf.
                        Collections.sort(mActivities, (a, b) -> Integer.compare(a.getIWeight(), b.getIWeight()));
                    }
                    layout();
                }, e -> KLog.error(TAG, e)));
    }

    /** Where the treasure box goes in the column. */
    public FrameLayout.LayoutParams createTreasureBoxEntranceLayoutParam() {
        return params(slotOf(TREASURE_BOX_WEIGHT));
    }

    /** Place in the column of an entrance of this weight: all lighter ones come first. */
    int slotOf(int weight) {
        // Only strictly lighter entrances are counted, so entrances of equal weight share a slot.
        // For example, with server weights 1, 3 and 5 and extras {4}, slotOf(4) is 2 and slotOf(5)
        // is 4.
        int slot = 0;
        for (ActivityRsp activity : mActivities) {
            if (activity.getIWeight() < weight) {
                slot++;
            }
        }
        for (int extra : mExtraWeights) {
            if (extra < weight) {
                slot++;
            }
        }
        return slot;
    }

    private FrameLayout.LayoutParams params(int slot) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mSize, mSize, Gravity.TOP | Gravity.END);
        // For example, slot 2 with a 144 px size and a 24 px gap gives a 336 px top margin.
        lp.topMargin = slot * (mSize + mGap);
        return lp;
    }

    private void layout() {
        // The loop runs backwards so removing a child does not shift the ones still to check. Only
        // ActivityRsp-tagged views are removed, so the treasure box and other children stay.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i).getTag() instanceof ActivityRsp) {
                mContainer.removeViewAt(i);
            }
        }
        for (ActivityRsp activity : mActivities) {
            ImageView entrance = new ImageView(mActivity);
            entrance.setTag(activity);
            // The click reads the tag, which is the same ActivityRsp bound here.
            entrance.setOnClickListener(v -> open((ActivityRsp) v.getTag()));
            mContainer.addView(entrance, params(slotOf(activity.getIWeight())));
            if (!TextUtils.isEmpty(activity.getSResUrl())) {
                ImageLoadManager.getInstance().with(mActivity).url(activity.getSResUrl()).into(entrance);
            }
        }
    }

    private void open(ActivityRsp activity) {
        // A click within 1000 of the last one is ignored, as is an entrance with no action URL.
        if (RxClickUtils.isFastClick(1000) || TextUtils.isEmpty(activity.getSActionUrl())) {
            return;
        }
        // The panel key carries the weight, for example "audio_activity_3".
        mPanelMgr.showBottomWebPanel("audio_activity_" + activity.getIWeight(), activity.getSActionUrl());
    }

    public void destory() {
        // Disposing first stops the model and any pending request from calling layout after the
        // views are removed.
        mDisposables.dispose();
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i).getTag() instanceof ActivityRsp) {
                mContainer.removeViewAt(i);
            }
        }
    }
}
