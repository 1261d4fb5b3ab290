/*
 * Base for chat message rows. A subclass names a layout, createViewHolder inflates it into a
 * ViewHolder, and bind fills that row by calling setUserData and then setMessageData with the same
 * holder, item and position. The session and the optional click listener are fixed at construction
 * and shared with subclasses. setUserData and resendMsg do nothing unless overridden, and
 * displayIMSessionIcon loads an image URL into a view through the shared image loader.
 */
package com.dallevex.niko.im.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im_base.api.IImModel;

import huya.com.image.manager.ImageLoadManager;

/**
 * Draws one kind of message row: the sender part (setUserData) and the message part
 * (setMessageData) in the binder's layout.
 */
public abstract class ChatBaseItemBinder {

    /**
     * The conversation these rows belong to; it is set once by the constructor and never replaced.
     */
    protected final IImModel.MsgSession mSession;
    /**
     * Null when the one-argument constructor is used, so a subclass has to check it before calling
     * it.
     */
    protected final ItemViewOnClickListener mItemViewOnClickListener;

    public ChatBaseItemBinder(IImModel.MsgSession session) {
        this(session, null);
    }

    public ChatBaseItemBinder(IImModel.MsgSession session, ItemViewOnClickListener listener) {
        mSession = session;
        mItemViewOnClickListener = listener;
    }

    /**
     * The layout resource that createViewHolder inflates for every row of this binder.
     */
    protected abstract int getItemViewLayoutId();

    public abstract void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position);

    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
    }

    /** Sends a failed message again; only pictures are sent again by their binder. */
    protected void resendMsg(@NonNull IImModel.MsgItem item, long itemViewType) {
    }

    protected void displayIMSessionIcon(String url, ImageView view) {
        ImageLoadManager.getInstance().with(view.getContext()).url(url).into(view);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the row to parent later and this call
        // only builds it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemViewLayoutId(), parent, false));
    }

    public void bind(ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        // The sender part is filled first, so whatever setMessageData sets on shared views is what
        // stays on screen.
        setUserData(holder, msgItem, position);
        setMessageData(holder, msgItem, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The generic return lets callers assign the view to any View subtype without a cast; a
         * wrong type fails with ClassCastException at that assignment.
         */
        public <V extends View> V findView(int id) {
            return itemView.findViewById(id);
        }

        /**
         * The view with this id has to be a TextView, or the cast throws ClassCastException.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) findView(id)).setText(text);
        }
    }
}
