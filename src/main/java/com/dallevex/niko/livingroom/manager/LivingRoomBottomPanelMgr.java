/*
 * Shows fragments, mostly web pages, as a bottom sheet inside a container FrameLayout, one at a
 * time and keyed by tag. showBottomPanel creates or resizes a child panel and replaces any
 * fragment with the same tag. It then adds the new fragment with slide animations, and tapping the
 * container dismisses it. The manager also acts as NikoAnchorPKController's url handler, opening
 * urls in the sheet or a full browser. Panel visibility is published through a static
 * BehaviorSubject driven by animation callbacks. The constructor registers the handler and
 * onDetach removes it.
 */
package com.dallevex.niko.livingroom.manager;

import android.net.Uri;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.UrlUtil;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.WebBrowserFragment;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.homepage.data.bean.RoomBean;

import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.subjects.BehaviorSubject;

public class LivingRoomBottomPanelMgr implements NikoAnchorPKController.IUrlActionHandler {

    private static final int RESID = R.id.pop_window;
    /**
     * 444 dp converted to pixels once, when the class loads.
     */
    private static final int WINDOW_HEIGHT = CommonUtil.dp2px(444);

    public interface FragmentCreator {
        Fragment create();
    }

    private FrameLayout mContainer;
    private FragmentActivity activity;
    private String mCurrTag;
    private VisibleAnimationListener mVisibleListener;
    private final static String WINDOW_TAG = "WEB_WINDOW";

    /**
     * Static, so every manager and subscriber share it, and new subscribers get the latest value.
     */
    private static BehaviorSubject<Boolean> panelVisiabitySubject = BehaviorSubject.create();//뒤에서 표시&&숨겨졌는지

    public LivingRoomBottomPanelMgr(FragmentActivity activity, FrameLayout container) {
        this.activity = activity;
        this.mContainer = container;
        NikoAnchorPKController.getInstance().setUrlActionHandler(this);
    }

    /**
     * 웹페이지 표시
     *
     * @param webUrl
     */
    public WebBrowserFragment showBottomWebPanel(String tag, String webUrl) {
        return showBottomPanel(tag, WINDOW_HEIGHT, webUrl);
    }

    /**
     * showBottomPanel always builds a fresh fragment through the creator, so the url reaches it
     * both at creation and again through reLocateUrl.
     */
    public WebBrowserFragment showBottomPanel(String tag, int height, String webUrl) {
        WebBrowserFragment fragment = (WebBrowserFragment) showBottomPanel(tag, height,
                () -> WebBrowserFragment.newInstance(appendRoomParams(webUrl)).setAlpha(0.6f).setAnimListener(getVisibleListener()));
        fragment.reLocateUrl(appendRoomParams(webUrl));
        return fragment;
    }

    public Fragment showBottomPanel(String tag, int height, FragmentCreator creator) {
        // A different tag dismisses the current panel first; for the same tag, the old fragment is
        // removed further down instead.
        if (!tag.equals(mCurrTag)) {
            dismissCurrPanel();
        }
        // The listener is attached once; making the container clickable lets taps outside the
        // panel close it.
        if (!mContainer.hasOnClickListeners())
            mContainer.setOnClickListener(view -> dismissCurrPanel());
        mContainer.setClickable(true);
        View target = mContainer.findViewById(RESID);
        if (target == null) {
            FrameLayout panel = new FrameLayout(activity);
            panel.setId(RESID);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
            mContainer.addView(panel, lp);
            target = mContainer.findViewById(RESID);
        } else if (target.getLayoutParams().height != height) {
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                    Gravity.BOTTOM
            ));
        }

        if (activity == null || target == null) return null;

        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = creator.create();
        } else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
            fragment = creator.create();
        }
        // Set before the add so the enter animation's start reports the panel as visible.
        getVisibleListener().isReadyToShow = true;
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.common_bottom_in, R.anim.common_bottom_out)
                .add(RESID, fragment, tag)
                .commitAllowingStateLoss();
        mCurrTag = tag;
        return fragment;
    }

    /**
     * 현재 카드 창 닫기
     */
    public boolean dismissCurrPanel() {
        return dismissPanel(mCurrTag);
    }

    /**
     * The container stops catching taps even when nothing is removed; the method returns true only
     * when an added fragment was removed.
     */
    public boolean dismissPanel(String tag) {
        mContainer.setClickable(false);
        if (!CommonUtil.isEmpty(tag)) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                // Cleared before removal so the exit animation's end reports the panel as hidden.
                getVisibleListener().isReadyToShow = false;
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.common_bottom_in, R.anim.common_bottom_out)
                        .remove(fragment)
                        .commitAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    public boolean isShowing() {
        // mCurrTag is not cleared on dismissal, so this relies on the fragment still being found
        // under that tag.
        return !CommonUtil.isEmpty(mCurrTag) && activity != null
                && activity.getSupportFragmentManager().findFragmentByTag(mCurrTag) != null;
    }

    @Override
    public boolean handleOpenUrl(int support, String openUrl) {
        if (CommonUtil.isEmpty(openUrl)) {
            return false;
        }
        String url = appendRoomParams(openUrl);
        if (support == 0) {
            showBottomWebPanel(WINDOW_TAG, url);
        } else {
            WebBrowserActivity.launch(activity, url, "");
        }
        return true;
    }

    private String appendRoomParams(String url) {//url에 방 매개변수가 없으면 수동으로 추가하십시오.
        // A url that already has roomid is returned as is. Otherwise roomid, anchorid and
        // anchorname are appended, and anchorname is empty when there is no room info.
        if (CommonUtil.isEmpty(Uri.parse(url).getQueryParameter("roomid"))) {
            RoomBean bean = LivingRoomManager.getInstance().getRoomInfo().getValue();
            url = UrlUtil.urlAppendParams(url, new Pair<>("roomid", String.valueOf(LivingRoomManager.getInstance().getRoomId()))
                    , new Pair<>("anchorid", String.valueOf(LivingRoomManager.getInstance().getAnchorId()))
                    , new Pair<>("anchorname", bean == null ? "" : bean.getAnchorName()));
        }
        return url;
    }

    /**
     * Created lazily and shared by every fragment this manager builds, so isReadyToShow reflects
     * the latest show or dismiss.
     */
    private VisibleAnimationListener getVisibleListener() {
        if (mVisibleListener == null) {
            mVisibleListener = new VisibleAnimationListener();
        }
        return mVisibleListener;
    }

    public void onDetach() {
        NikoAnchorPKController.getInstance().removeUrlActionHandler(this);
    }

    public BehaviorSubject<Boolean> getPanelVisiabitySubject() {
        return panelVisiabitySubject;
    }

    /**
     * Each callback acts only on its own transition: a start reports shown only when ready, and an
     * end reports hidden only when not. An enter animation's end and an exit animation's start
     * send nothing.
     */
    static class VisibleAnimationListener implements Animation.AnimationListener {
        private boolean isReadyToShow;

        @Override
        public void onAnimationStart(Animation animation) {
            if (isReadyToShow) {
                NikoAnchorPKController.getInstance().changeLivingActivitesStatus(true);
                panelVisiabitySubject.onNext(true);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isReadyToShow) {
                NikoAnchorPKController.getInstance().changeLivingActivitesStatus(false);
                panelVisiabitySubject.onNext(false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
