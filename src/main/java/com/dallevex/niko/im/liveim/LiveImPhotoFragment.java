/*
 * Shows one stored picture message on a black background, fitted to the screen. The chat and
 * message ids come from the arguments, the chat's stored messages are searched for that id, and
 * the match's bytes are parsed as ImageInfo. Its URL is then loaded into the single ImageView that
 * is built in code.
 */
package com.dallevex.niko.im.liveim;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.duowan.Show.ImageInfo;
import com.duowan.biz.wup.WupHelper;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.udb.UserMgr;

/**
 * A picture of a chat ("session_id", "msg_item_id") full size inside the live room IM; a tap
 * goes back.
 */
public class LiveImPhotoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ImageView is the whole layout; FIT_CENTER keeps the picture's aspect ratio, and the
        // black shows around it.
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> getFragmentManager().popBackStack());
        // The fragment needs an arguments Bundle, or these reads throw; a missing id reads as 0.
        long sessionId = getArguments().getLong("session_id");
        long msgId = getArguments().getLong("msg_item_id");
        // Reads every stored message of the chat for the login user at once (page 0 with
        // Integer.MAX_VALUE as the size, newest first) and compares each id with msgId; the loop
        // does not stop at a match.
        for (com.dallevex.niko.im_base.api.IImModel.MsgItem item
                : MsgItemDao.getsInstance().queryPage(UserMgr.getInstance().getUserUdbId(), sessionId, 0, Integer.MAX_VALUE, "desc")) {
            if (item.getMsgId() == msgId) {
                // When the bytes do not parse, the result is null, nothing loads and the view
                // stays black.
                ImageInfo info = WupHelper.parseJce(item.getDatas(), new ImageInfo());
                if (info != null) {
                    ImageLoadManager.getInstance().with(inflater.getContext()).url(info.sImageUrl).into(image);
                }
            }
        }
        return image;
    }
}
