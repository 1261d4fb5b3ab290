/*
 * Holds the view holders for IM list rows as nested classes. IMConversationHolder and MsgHolder
 * each look up their child views once, in the constructor, and keep them in final fields, so
 * binding code reads the fields instead of searching the row again. Every other holder extends
 * MsgHolder without adding fields or logic. They differ only by class, so a message row of any
 * kind exposes the same four views.
 */
package com.dallevex.niko.im.biz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.duowan.ark.ui.widget.ViewHolder;

/**
 * The row holders of the IM lists: a conversation, and a message (avatar, time, text, picture).
 */
public class ViewHolderContainer {

    /**
     * Row of a conversation list. Its constructor is package-private, so only code in this package
     * creates it. A layout lacking one of the five ids leaves that field null, since findViewById
     * returns null for an id it cannot find.
     */
    public static class IMConversationHolder extends ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView content;
        final TextView count;
        final View divider;

        IMConversationHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.im_avatar);
            title = view.findViewById(R.id.im_title);
            content = view.findViewById(R.id.im_content);
            count = view.findViewById(R.id.im_new_count);
            divider = view.findViewById(R.id.im_divider);
        }
    }

    /**
     * Base of every message holder below, holding the avatar, time, text and picture views. A row
     * layout without one of these ids leaves that field null.
     */
    public static class MsgHolder extends ViewHolder {
        final ImageView avatar;
        final TextView time;
        final TextView content;
        final ImageView image;

        MsgHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar_img);
            time = view.findViewById(R.id.im_time);
            content = view.findViewById(R.id.im_content_text);
            image = view.findViewById(R.id.im_content_image);
        }
    }

    /**
     * Each subclass from here on only passes the row view up to MsgHolder, so binding code written
     * against MsgHolder works for all of them.
     */
    public static class IMMessageHolder extends MsgHolder {
        IMMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMSelfMessageHolder extends MsgHolder {
        IMSelfMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMTipWithLineHolder extends MsgHolder {
        IMTipWithLineHolder(View view) {
            super(view);
        }
    }

    public static class IMTipMsgHolder extends MsgHolder {
        IMTipMsgHolder(View view) {
            super(view);
        }
    }

    public static class SysMsgViewHolder extends MsgHolder {
        SysMsgViewHolder(View view) {
            super(view);
        }
    }

    public static class AssistantMsgViewHolder extends MsgHolder {
        AssistantMsgViewHolder(View view) {
            super(view);
        }
    }

    public static class IMShareOtherMessageHolder extends MsgHolder {
        IMShareOtherMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMShareSelfMessageHolder extends MsgHolder {
        IMShareSelfMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMPicOtherMessageHolder extends MsgHolder {
        IMPicOtherMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMPicSelfMessageHolder extends MsgHolder {
        IMPicSelfMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMVideoOtherMessageHolder extends MsgHolder {
        IMVideoOtherMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMVideoSelfMessageHolder extends MsgHolder {
        IMVideoSelfMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMSayHiOtherMessageHolder extends MsgHolder {
        IMSayHiOtherMessageHolder(View view) {
            super(view);
        }
    }

    public static class IMSayHiSelfMessageHolder extends MsgHolder {
        IMSayHiSelfMessageHolder(View view) {
            super(view);
        }
    }
}
