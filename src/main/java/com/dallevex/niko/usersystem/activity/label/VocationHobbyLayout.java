/*
 * Binds and fills the occupation-and-interest section of a profile view, showing the occupation
 * text and a flowing list of interest tags and hiding each part, or the whole section, when it has
 * no data. Views are bound in the constructor. initVocationAndHobbyLayout must run next to create
 * the adapter and layout manager, because showVocationAndHobby and the toggle both use them. The
 * toggle switches the tags between one line and full wrapping by installing a new layout manager,
 * and its arrow is shown only when the tags need more than one row.
 */
package com.dallevex.niko.usersystem.activity.label;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.TagObj;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;

import java.util.ArrayList;

public class VocationHobbyLayout {
    private UserHobbyAdapter hobbyLabelAdapter;
    private FlowLayoutManager hobbyLabelLayoutManager;

    @BindView(R.id.rxUserLabel)
    RecyclerView hobbyRecyclerView;
    @BindView(R.id.vToggleHobbyLayout)
    ImageView vToggleHobbyLayout;
    @BindView(R.id.vVocationHobbyContainer)
    View vVocationHobbyContainer;
    @BindView(R.id.vVocationContainer)
    View vVocationContainer;
    @BindView(R.id.vHobbyContainer)
    View vHobbyContainer;
    @BindView(R.id.tvVocation)
    TextView tvVocation;

    public VocationHobbyLayout(View hostView) {
        ButterKnife.bind(this, hostView);
    }

    public void initVocationAndHobbyLayout(Context context) {
        // Starts collapsed to a single line; the adapter begins with an empty list until
        // showVocationAndHobby supplies the interests.
        hobbyLabelLayoutManager = new FlowLayoutManager();
        hobbyLabelLayoutManager.setIsSingleLine(true);
        hobbyRecyclerView.addItemDecoration(new UserLabelItemDecoration());
        hobbyRecyclerView.setLayoutManager(hobbyLabelLayoutManager);
        hobbyLabelAdapter = new UserHobbyAdapter(context);
        hobbyLabelAdapter.set(new ArrayList<TagObj>());
        hobbyRecyclerView.setAdapter(hobbyLabelAdapter);
    }

    private void updateHobbyLayout(UserDataRsp userDataRsp) {
        hobbyLabelAdapter.set(userDataRsp.interestList);
    }


    @OnClick(R.id.vToggleHobbyLayout)
    public void toggleHobbyLayout() {
        // Taps that isFastClick(1000) reports as too quick are ignored.
        if(RxClickUtils.isFastClick(1000)) return;
        boolean singleLine = hobbyLabelLayoutManager.isSingleLine();
        // A new manager with the opposite single-line flag replaces the current one; the arrow
        // then points down when collapsed and up when expanded.
        hobbyLabelLayoutManager = new FlowLayoutManager();
        hobbyLabelLayoutManager.setIsSingleLine(!singleLine);
        hobbyRecyclerView.setLayoutManager(hobbyLabelLayoutManager);
        if(hobbyLabelLayoutManager.isSingleLine()) {
            vToggleHobbyLayout.setImageResource(R.drawable.niko_icon_down);
        } else {
            vToggleHobbyLayout.setImageResource(R.drawable.niko_icon_up);
        }
    }

    public void showVocationAndHobby(UserDataRsp userDataRsp) {
        if (userDataRsp != null) {
            LogUtils.d("UserLabel showVocationAndHobby=" + userDataRsp.interestList);
            // Interests count only when the list is non-null and non-empty; occupation counts only
            // when its value is non-empty.
            boolean hasHobby = userDataRsp.interestList != null && userDataRsp.interestList.size() > 0;
            boolean hasOccupation = userDataRsp.occupation != null && !TextUtils.isEmpty(userDataRsp.occupation.value);
            if (!hasOccupation && !hasHobby) {
                vVocationHobbyContainer.setVisibility(View.GONE);
            } else {
                vVocationHobbyContainer.setVisibility(View.VISIBLE);
                if (hasOccupation) {
                    vVocationContainer.setVisibility(View.VISIBLE);
                    tvVocation.setText(userDataRsp.occupation.value);
                } else {
                    vVocationContainer.setVisibility(View.GONE);
                }

                if (hasHobby) {
                    vHobbyContainer.setVisibility(View.VISIBLE);
                    updateHobbyLayout(userDataRsp);
                    // Posted so the row count is read after the list has been laid out with the
                    // new tags; INVISIBLE rather than GONE keeps the arrow's space when every tag
                    // fits on one row.
                    vToggleHobbyLayout.post(() -> {
                        if (hobbyLabelLayoutManager != null && hobbyLabelLayoutManager.getRowCount() > 1) {
                            vToggleHobbyLayout.setVisibility(View.VISIBLE);
                        } else {
                            vToggleHobbyLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    vHobbyContainer.setVisibility(View.GONE);
                }

            }
        }
    }


}
