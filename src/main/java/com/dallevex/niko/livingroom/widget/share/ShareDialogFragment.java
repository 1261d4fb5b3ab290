/*
 * Collects share settings through setters and builds the panel from them. The award text and the
 * IM button are read only in onCreateView, so they must be set before the panel is shown, while
 * the other fields are read when a button is tapped. Each platform button tracks the tap and hands
 * text() and the image to ShareUtil.share. When that reports success, it reports a moment share if
 * a moment id is set, or else saves and confirms the room share through ThirdShareManager. Copy
 * puts only the link on the clipboard. Every button closes the panel, whether or not the share
 * went through.
 */
package com.dallevex.niko.livingroom.widget.share;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.utils.ThirdShareManager;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.ToastUtil;

/**
 * The share panel: the room's link and text to Facebook, Twitter, WhatsApp or Instagram, or the
 * link copied. A share that reaches the other app counts as shared.
 */
public class ShareDialogFragment extends FixedDialogFragment {
    private long mRoomId;
    private long mAnchorId;
    private String mAnchorName;
    /**
     * Sent as the "type" value of the tap event.
     */
    private int mShareActionType;
    private Uri mShareImageUri;
    private String mShareImageUrl;
    private String mShareContent;
    private String mShareLink;
    private AwardInfo mAwardInfo;
    /**
     * With no event set, taps are not tracked.
     */
    private EventEnum mReportEventEnum;
    private boolean mShowShareImBtn;
    /**
     * Zero means a room share, and bind uses it to choose where to report.
     */
    private long mMomentId;

    /**
     * What sharing earns: the award's text shown in the panel.
     */
    public static class AwardInfo {
        public String awardText;

        public AwardInfo(String awardText) {
            this.awardText = awardText;
        }
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setAnchorId(long anchorId) {
        mAnchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    public void setShareActionType(int shareActionType) {
        mShareActionType = shareActionType;
    }

    public void setShareImageUri(Uri shareImageUri) {
        mShareImageUri = shareImageUri;
    }

    public void setShareImageUrl(String shareImageUrl) {
        mShareImageUrl = shareImageUrl;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setShareLink(String shareLink) {
        mShareLink = shareLink;
    }

    public void setAwardInfo(AwardInfo awardInfo) {
        mAwardInfo = awardInfo;
    }

    public void setReportEventEnum(EventEnum reportEventEnum) {
        mReportEventEnum = reportEventEnum;
    }

    public void setShowShareImBtn(boolean show) {
        mShowShareImBtn = show;
    }

    /** The moment shared (not a room): a share is reported as the moment's. */
    public void setMomentId(long momentId) {
        mMomentId = momentId;
    }

    public void setExtras(Object extras) {
    }

    private String text() {
        // Builds the message as anchor name, content and link joined by spaces: anchor "Ann",
        // content "Come in" and link L give "Ann Come in L". The name is not added when the
        // content already contains it. A null content counts as empty, and a null link is not
        // appended.
        String content = mShareContent == null ? "" : mShareContent;
        if (mAnchorName != null && !content.contains(mAnchorName)) {
            content = mAnchorName + " " + content;
        }
        return mShareLink == null ? content : content + " " + mShareLink;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded; the panel uses its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_dialog_share, container, false);
        TextView award = view.findViewById(R.id.tv_share_award);
        // The award row is hidden unless an AwardInfo was set.
        award.setVisibility(mAwardInfo == null ? View.GONE : View.VISIBLE);
        if (mAwardInfo != null) {
            award.setText(mAwardInfo.awardText);
        }
        view.findViewById(R.id.tv_share_im).setVisibility(mShowShareImBtn ? View.VISIBLE : View.GONE);
        bind(view, R.id.tv_share_facebook, ThirdShareManager.Platfrom.FACEBOOK);
        bind(view, R.id.tv_share_twitter, ThirdShareManager.Platfrom.TWITTER);
        bind(view, R.id.tv_share_whatsapp, ThirdShareManager.Platfrom.WHATAPP);
        bind(view, R.id.tv_share_instagram, ThirdShareManager.Platfrom.INSTAGRAM);
        bind(view, R.id.tv_share_im, ThirdShareManager.Platfrom.YOMEIM);
        // Copying is neither tracked nor reported: only the link goes to the clipboard, then the
        // panel closes.
        view.findViewById(R.id.tv_share_copy).setOnClickListener(v -> {
            ShareUtil.setClipboardText(mShareLink);
            ToastUtil.showShort(R.string.niko_share_link_copied);
            dismissAllowingStateLoss();
        });
        return view;
    }

    private void bind(View root, int id, ThirdShareManager.Platfrom platform) {
        root.findViewById(id).setOnClickListener(v -> {
            if (mReportEventEnum != null) {
                // The platform is reported by its enum name, for example FACEBOOK.
                NikoTrackerManager.getInstance().onEvent(mReportEventEnum, "platform", platform.name(), "type", String.valueOf(mShareActionType));
            }
            // The result of share decides whether anything is reported; a false result only closes
            // the panel.
            if (ShareUtil.share(getActivity(), platform, text(), mShareImageUri, mShareImageUrl)) {
                if (mMomentId != 0) {
                    // The report's result or error is only logged.
                    DynamicApi.getInstance().shareMoment(mMomentId, platform.name())
                            .subscribe(rsp -> KLog.info("ShareDialogFragment", "moment share reported"), e -> KLog.error("ShareDialogFragment", e));
                } else {
                    // Room shares record the platform with the anchor and room ids before the
                    // success callback runs.
                    ThirdShareManager.getInstance().saveShareInfo(platform, mAnchorId, mRoomId);
                    ThirdShareManager.getInstance().shareSuccessWithCallback(platform);
                }
            }
            // Closes on both success and failure. dismissAllowingStateLoss also works after the
            // state is saved.
            dismissAllowingStateLoss();
        });
    }
}
