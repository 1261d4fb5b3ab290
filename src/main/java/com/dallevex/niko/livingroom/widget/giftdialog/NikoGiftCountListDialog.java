/*
 * Pop-up list of preset gift quantities shown above an anchor view, with an extra entry that opens
 * a free-entry count dialog. The preset list is read fresh from NikoGiftViewMgr on each use and
 * depends on whether the backpack tab or the gift tab is active. Choosing a preset or entering a
 * custom count reports it through the OnCountChangedListener and closes the pop-up.
 * setOnCountChangedListener must be called before the user can pick, since both paths call that
 * listener without a null check.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;

import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.List;

public class NikoGiftCountListDialog {

        private Context mContext;
        private OnCountChangedListener mOnCountChangedListener;
        private CountAdapter mAdapter;
        private SnapPlayRecyclerView mListView;
        LinearLayout lltView;
        private View mRootView;
        private PopupWindow mDialog;
        private View mViewFrom;
        private NikoGiftInputCountDialog mNikoGiftInputCountDialog;
        private TextView mTvOtherCount;

        public NikoGiftCountListDialog(Context context) {
            mContext = context;
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.niko_gift_count_list_dialog, null);
            mListView = mRootView.findViewById(R.id.list_view);
            mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            lltView = mRootView.findViewById(R.id.llt_gift_count_root);
            mTvOtherCount = mRootView.findViewById(R.id.tv_other_count);
            setBackground();
            mAdapter = new CountAdapter();
            mListView.setAdapter(mAdapter);

            // The pop-up is a fixed 130dp wide; its height is recomputed in show from the current
            // list size.
            mDialog = new PopupWindow(mRootView, DensityUtil.dip2px(mContext, 130), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A transparent background drawable leaves the layout's own rounded background visible
            // and lets outside taps close the pop-up together with setOutsideTouchable.
            mDialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置弹出窗体可点击
            mDialog.setFocusable(true);
            mDialog.setOutsideTouchable(true);
            mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the anchor on every dismiss. Calling setOnDismissListener later
                    // replaces this listener, and then the anchor is no longer cleared.
                    mViewFrom = null;
                }
            });
            mTvOtherCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input dialog is created once and reused; its result is forwarded to
                    // whichever count listener is set at that time.
                    if (mNikoGiftInputCountDialog == null) {
                        mNikoGiftInputCountDialog = new NikoGiftInputCountDialog(mContext, new NikoGiftInputCountDialog.OnCountListener() {
                            @Override
                            public void onCount(int count) {
                                mOnCountChangedListener.onCountChanged(count);
                            }
                        });
                    }
                    // Shows the input dialog before dismissing the pop-up, because dismissing
                    // triggers onDismiss, which sets mViewFrom to null.
                    mNikoGiftInputCountDialog.show(mViewFrom);
                    mDialog.dismiss();
                }
            });
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                     // Reads the count from the live list, so it matches the rows shown only while
                     // the tab has not changed since show.
                     int i=   getNumList().get(position);
                    mOnCountChangedListener.onCountChanged(i);
                    mDialog.dismiss();
                }
            });
        }

        private List<Integer> getNumList() {
            // A property value of 1 picks the backpack quantity list; any other value picks the
            // regular gift list.
            int giftType = (int)NikoGiftViewMgr.getInstance().getGiftTab().getPropertiesValue();
            List<Integer> numList = giftType == 1 ?
                    NikoGiftViewMgr.getInstance().getSelectedBaggageNumList() :
                    NikoGiftViewMgr.getInstance().getSelectedGiftNumList();
            return numList;
        }


        public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
        }

        private void setBackground() {
                mTvOtherCount.setTextColor(ResourceUtils.getColor(R.color.common_black));
                lltView.setBackgroundResource(R.drawable.bg_gift_count);
        }

        public void show(View viewFrom) {
            // Does nothing if already showing, so repeated taps do not re-measure or move the open
            // pop-up.
            if (!mDialog.isShowing()) {
                // Rebinds rows first, because the list may differ after a tab switch.
                mAdapter.notifyDataSetChanged();
                int height = DensityUtil.dip2px(mContext, 33);
                int padding = DensityUtil.dip2px(mContext, 9);
                // One 33dp row per preset, plus one row for the "other" entry, plus 9dp padding.
                // With 5 presets at density 2: 5×66 + 66 + 18 = 414px.
                mDialog.setHeight(getNumList().size() * height + height + padding);
                int[] outLocation = new int[2];
                viewFrom.getLocationInWindow(outLocation);
                int y = outLocation[1];
                double y1 = mDialog.getHeight();
                double y2 = viewFrom.getHeight();
                viewFrom.getLocationInWindow(outLocation);
                // Shifts the pop-up left by half the anchor's width from the anchor's left edge.
                int x1 = outLocation[0] - viewFrom.getWidth() / 2;
                mViewFrom = viewFrom;
                // The y value puts the pop-up's bottom above the anchor's top, with a gap of a
                // fifth of the anchor's height. With the anchor top at 1000, pop-up height 414 and
                // anchor height 100: 1000 − (int)(414 + 20) = 566.
                mDialog.showAtLocation(
                        viewFrom,
                        Gravity.START | Gravity.TOP,
                        x1,
                        y - (int) (y1 + 0.2 * y2));
            }
        }

        public void dismiss() {
            // Safe to call at any time; it only dismisses while the pop-up is open.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public void setOnCountChangedListener(OnCountChangedListener countChangedListener) {
            mOnCountChangedListener = countChangedListener;
        }

        public interface OnCountChangedListener {
            void onCountChanged(int count);
        }

        public interface OnItemClickListener {
                 void onItemClick(int pos);
            }
    /**
     * The row count and labels come from getNumList on every call, so the adapter holds no copy of
     * its data.
     */
    private class CountAdapter extends RecyclerView.Adapter<CountAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvNumber;
            RelativeLayout rltRoot;
            public ViewHolder(View itemView) {
                super(itemView);
                tvNumber = itemView.findViewById(R.id.tv_number);
                rltRoot  = itemView.findViewById(R.id.rlt_root);
            }
        }


        OnItemClickListener onItemClickListener;

        @Override
        public int getItemCount() {
            return getNumList().size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             View view=LayoutInflater.from(mContext).inflate(R.layout.gift_count_dialog_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CountAdapter.ViewHolder holder, int position) {
            holder.tvNumber.setText(String.valueOf(getNumList().get(position)));
            holder.rltRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound; rebinding in show
                        // keeps it current after a tab change.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

}
