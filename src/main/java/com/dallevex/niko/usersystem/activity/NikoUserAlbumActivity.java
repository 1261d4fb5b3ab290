/*
 * Fetches a user's homepage by udb id and collects one image URL per photo entry, shown in a
 * three-column grid. loadData feeds the response's photoList to show, which rebuilds mUrls and
 * notifies the anonymous adapter reading that same list. An empty-state view appears when no URL
 * was collected. The title is the nickname passed in, or a fixed "my albums" string when none is
 * given.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.PhotoObj;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;

import huya.com.image.manager.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's album: all photos and video covers of the user's card, in a grid.
 */
public class NikoUserAlbumActivity extends NikoUserBaseActivity {
    private static final String KEY_UDB_ID = "udb_id";
    private static final String KEY_NICK_NAME = "nick_name";
    /**
     * Shared by show, which rebuilds it, and the adapter, which reads it on each bind and count.
     */
    private final List<String> mUrls = new ArrayList<>();
    /**
     * Set in initViewsAndEvents; show calls notifyDataSetChanged on it, so it must be assigned
     * before any result arrives.
     */
    private RecyclerView.Adapter mAdapter;

    public static void launch(Context context, long udbId, String nickName) {
        Intent intent = new Intent(context, NikoUserAlbumActivity.class);
        intent.putExtra(KEY_UDB_ID, udbId);
        intent.putExtra(KEY_NICK_NAME, nickName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_user_album;
    }

    @Override
    protected void initViewsAndEvents() {
        String nickName = getIntent().getStringExtra(KEY_NICK_NAME);
        if (TextUtils.isEmpty(nickName)) {
            setToolBarTitle(R.string.niko_my_albums);
        } else {
            setToolBarTitle(nickName);
        }
        RecyclerView grid = findViewById(R.id.rcv_album);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is a third of the grid's width tall at creation, giving square-ish
                // cells in three columns; a 1080 px wide grid, for example, gives 360 px cells.
                iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cell view is itself the ImageView, so it is cast back and handed to
                // ImageLoadManager for the URL at this position.
                ImageLoadManager.getInstance().with(holder.itemView.getContext()).url(mUrls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mUrls.size();
            }
        });
    }

    @Override
    protected void loadData() {
        long udbId = getIntent().getLongExtra(KEY_UDB_ID, 0);
        addDisposable(NikoUserHomepageApi.getInstance().personHomePage(udbId).subscribe(rsp -> show(rsp.photoList),
                e -> KLog.error("NikoUserAlbumActivity", "album not loaded: " + e)));
    }

    private void show(List<PhotoObj> photos) {
        mUrls.clear();
        if (photos != null) {
            for (PhotoObj photo : photos) {
                if (photo != null) {
                    // iType 1 takes the image's URL, and any other type takes the video entry's
                    // cover URL. Null entries are skipped, so grid positions need not match
                    // positions in photoList.
                    mUrls.add(photo.iType == 1 ? photo.imageInfo.sImageUrl : photo.viderInfo.sImageUrl);
                }
            }
        }
        // A full refresh, since the whole list was replaced.
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.tv_album_empty).setVisibility(mUrls.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getCurrentPage() {
        return "相册";
    }
}
