/*
 * Bundles what a share panel needs under one outer type, whose nested ShareEventData is a plain
 * mutable bean: callers fill in content, link, image, full-screen flag, action type, award and
 * anchor name through the setters, and the panel reads them back through the getters. No setter
 * checks or defaults its value. Any reference left unset reads as null, the action type as 0 and
 * the full-screen flag as false.
 */
package com.dallevex.niko.livingroom.event;

import android.net.Uri;

import com.dallevex.niko.livingroom.widget.share.ShareDialogFragment;

/**
 * Has no members of its own; only the nested class carries data.
 */
public class LivingShareEvent {
    /**
     * What a share panel opens with: the text, link and image, and the award for sharing.
     */
    public static class ShareEventData {
        private boolean mFullScreen;
        private int mShareActionType;
        private String mShareContent;
        private String mShareLink;
        /**
         * The image can be given as a URL string or as a Uri; both may be set, and nothing here
         * prefers one over the other.
         */
        private String mShareImageUrl;
        private Uri mShareImageUri;
        /**
         * Award shown with the share; null when none was set.
         */
        private ShareDialogFragment.AwardInfo mAwardInfo;
        private String mAnchorName;

        public String getAnchorName() {
            return mAnchorName;
        }

        public void setAnchorName(String anchorName) {
            mAnchorName = anchorName;
        }

        public boolean isFullScreen() {
            return mFullScreen;
        }

        public void setFullScreen(boolean fullScreen) {
            mFullScreen = fullScreen;
        }

        public int getShareActionType() {
            return mShareActionType;
        }

        public void setShareActionType(int shareActionType) {
            mShareActionType = shareActionType;
        }

        public String getShareContent() {
            return mShareContent;
        }

        public void setShareContent(String shareContent) {
            mShareContent = shareContent;
        }

        public String getShareLink() {
            return mShareLink;
        }

        public void setShareLink(String shareLink) {
            mShareLink = shareLink;
        }

        public String getShareImageUrl() {
            return mShareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            mShareImageUrl = shareImageUrl;
        }

        public Uri getShareImageUri() {
            return mShareImageUri;
        }

        public void setShareImageUri(Uri shareImageUri) {
            mShareImageUri = shareImageUri;
        }

        public ShareDialogFragment.AwardInfo getAwardInfo() {
            return mAwardInfo;
        }

        public void setAwardInfo(ShareDialogFragment.AwardInfo awardInfo) {
            mAwardInfo = awardInfo;
        }
    }
}
