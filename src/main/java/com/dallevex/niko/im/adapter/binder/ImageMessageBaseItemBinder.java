package com.dallevex.niko.im.adapter.binder;

import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im_base.api.IImModel;
import com.duowan.Show.ImageInfo;
import com.duowan.biz.wup.WupHelper;

import huya.com.image.manager.ImageLoadManager;

/**
 * A picture message in im_content_image, fitted into maxWidth x maxHeight pixels.
 */
public abstract class ImageMessageBaseItemBinder extends ChatBaseItemBinder {

    protected final int maxWidth = 480;
    protected final int maxHeight = 480;

    public ImageMessageBaseItemBinder(IImModel.MsgSession session, ItemViewOnClickListener listener) {
        super(session, listener);
    }

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        setMessageData(holder, msgItem, position, true);
    }

    /**
     * Shows the sent picture (JCE ImageInfo) at its server URL; fit sizes the view to the box.
     */
    protected void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position, boolean fit) {
        ImageInfo image = WupHelper.parseJce(msgItem.getDatas(), new ImageInfo());
        ImageView view = holder.findView(R.id.im_content_image);
        if (fit) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = maxWidth;
            params.height = maxHeight;
            view.setLayoutParams(params);
        }
        ImageLoadManager.getInstance().with(holder.itemView.getContext()).url(image != null ? image.sImageUrl : null).into(view);
    }

    /** Width and height of a picture file, without loading it. */
    protected Pair<Integer, Integer> calculateFileSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /** The size scaled down (keeping its shape) to fit the box; null for an unreadable picture. */
    protected Pair<Integer, Integer> calculate(Integer width, Integer height) {
        if (width == null || height == null || width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        return new Pair<>(Math.round(width * scale), Math.round(height * scale));
    }
}
