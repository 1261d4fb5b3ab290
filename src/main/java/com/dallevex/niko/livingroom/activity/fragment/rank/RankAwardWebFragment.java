/*
 * Award-detail page that the dialog appends to its pager. A header from the country rank layout
 * (its switch icon hidden) sits above a container where a WebBrowserFragment loads the URL from
 * arguments. The back button asks the parent IPageControl to switchTo the tab recorded as "from".
 * The dialog reuses an existing instance through switchToUrl, which updates both the URL and that
 * return tab.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserFragment;

public class RankAwardWebFragment extends Fragment {

    private LinearLayout mRootView;
    private int fromPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new LinearLayout(getContext());
        mRootView.setBackgroundColor(0xB3190A1E);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.layout_header_country_rank, mRootView);
        // Only the back arrow of the shared header is used here.
        mRootView.findViewById(R.id.iv_switch).setVisibility(View.GONE);
        FrameLayout contentContainer = new FrameLayout(getContext());
        // A fixed id lets the child transaction in onViewCreated target this container.
        contentContainer.setId(R.id.content_container);
        mRootView.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView.findViewById(R.id.iv_back).setOnClickListener(view1 -> onBackClick());
        // Defaults to tab 1 when "from" is absent.
        fromPage = getArguments().getInt("from", 1);
        // The web fragment is created once per instance; later view creations keep the existing
        // child.
        if (mWebFragment == null) {
            mWebFragment = WebBrowserFragment.newInstance(getArguments().getString("url")).setAlpha(0.0f);
            // commitAllowingStateLoss does not throw if state has already been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.content_container, mWebFragment).commitAllowingStateLoss();
        }
    }

    private WebBrowserFragment mWebFragment;

    private void onBackClick() {
        if (getParentFragment() instanceof IPageControl) ((IPageControl) getParentFragment()).switchTo(fromPage);
    }

    /**
     * If the web fragment does not exist yet, only the return tab changes.
     */
    public void switchToUrl(String url, int fromPage) {
        if (mWebFragment != null) {
            mWebFragment.reLocateUrl(url);
        }
        // The dialog's switchTo ignores 0, so back from a page opened on tab 0 stays on the web
        // page.
        this.fromPage = fromPage;
    }
}
