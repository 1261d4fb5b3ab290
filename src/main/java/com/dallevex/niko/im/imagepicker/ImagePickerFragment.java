/*
 * Shows the device's images in a three-column grid and hands the one the user checked back to the
 * calling activity. findView builds the adapter with an empty list, then creates an
 * ImageDataSource with this fragment as its listener, and onImagesLoaded fills the grid from the
 * first folder it reports. The send button reads the adapter's checked item and finishes the
 * activity with RESULT_OK and that item, while the back button defers to the activity. Subclasses
 * override send, onBackPressed and initMessageBarView to send the result elsewhere and navigate
 * differently.
 */
package com.dallevex.niko.im.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.im.base.ImBaseFragment2;
import com.dallevex.niko.im.rvcadpter.holder.RcvHolder;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment  extends ImBaseFragment2 implements ImageDataSource.OnImagesLoadedListener, View.OnClickListener,ImagePickerAdapter.OnImageCheckListener {
    public static final String TAG = ImagePickerFragment.class.getName();

    /**
     * Key under which send puts the picked ImageItem, as a Parcelable extra, in the result intent;
     * the caller must read it with the same key.
     */
    public static final String RESULT_DAT_KEY = "image_picker_result_data_key";

    private ImageDataSource mImageDataSource;
    protected ImagePickerAdapter mPickerAdapter;
    private RecyclerView mRcvView;

    private ImageView   mBackBtn;
    private TextView    mTvTitle;
    private TextView mTvsend;




    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_image_picker;
    }

    @Override
    protected void findView(View mContentView) {
        mRcvView = (RecyclerView)findViewById(R.id.rcv_image_picker);
        // The adapter starts empty and gets its data only in onImagesLoaded; passing this as the
        // check listener is how unCheckImage gets called.
        mPickerAdapter = new ImagePickerAdapter(getContext(),new ArrayList<ImageItem>(),this);
        mRcvView.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRcvView.setAdapter(mPickerAdapter);
        // Created only after the adapter exists, because its callback onImagesLoaded writes
        // straight into mPickerAdapter.
        mImageDataSource = new ImageDataSource(this,null,this);
        initMessageBarView();

        mTvsend = (TextView) findViewById(R.id.tv_image_picker_send);
        mTvsend.setOnClickListener(this);
    }

    /**
     * Uses findViewById, so it must run after the content view is inflated; subclasses extend it
     * by calling super first.
     */
    protected void initMessageBarView(){
        mBackBtn         = (ImageView) findViewById(R.id.actionbar_back);
        mTvTitle         = (TextView) findViewById(R.id.im_title_text);
        mBackBtn.setOnClickListener(this);
        mTvTitle.setGravity(Gravity.START);
        mTvTitle.setText(ResourceUtils.getString(R.string.niko_all_images));

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        // A null or empty folder list clears the grid through refreshDatas(null) instead of
        // leaving stale items.
        if (FP.empty(imageFolders)) {
            KLog.debug(TAG, "onImagesLoaded folders is empty");
            mPickerAdapter.refreshDatas(null);
        } else {
            // Only the images of the first folder are shown; any later folders are ignored.
            mPickerAdapter.refreshDatas(imageFolders.get(0).images);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Guards send and onBackPressed, which both call getActivity() without a null check.
        if (getActivity() == null || getActivity().isFinishing()) {
            KLog.debug(TAG, "onclick Activity is finish");
            return;
        }
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            onBackPressed();
        } else if (id == R.id.tv_image_picker_send) {
            send();
        }
    }

    protected void onBackPressed(){
        getActivity().onBackPressed();
    }

    /**
     * With nothing checked it shows a toast and keeps the picker open; otherwise the result goes
     * to the activity and it finishes.
     */
    protected void send(){
        if (mPickerAdapter == null) {
            KLog.debug(TAG, "send image adapter is null");
            return;
        }
        ImageItem imageItem = mPickerAdapter.getCheckImageBean();
        if (imageItem == null) {
            ToastUtil.showLong(R.string.niko_select_send_image);
            return;
        }
        Intent intent = new Intent();
        // The checked ImageItem is cast to Parcelable, so it must implement Parcelable or this
        // throws ClassCastException.
        intent.putExtra(RESULT_DAT_KEY,(Parcelable) mPickerAdapter.getCheckImageBean());
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void unCheckImage(int position) {
        // findViewHolderForLayoutPosition returns null when that row is not laid out; in that case
        // notifyItemChanged makes the adapter rebind it in its unchecked state later.
        RcvHolder viewHolder = (RcvHolder) mRcvView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            viewHolder.setChecked(R.id.cb_image_check, false);
            viewHolder.setVisibility(R.id.image_mask, View.GONE);
        } else {
            mPickerAdapter.notifyItemChanged(position);
        }
    }
}
