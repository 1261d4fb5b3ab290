package com.dallevex.niko.comment.event;

/**
 * Asks for the five-star praise dialog. Posted by CommentMgr2 when enough interactions were
 * counted, or by the H5 bridge with the text and source the page gives.
 */
public class FiveStarCommentEvent {
    private final boolean mFromJsBridge;
    private final String mContent;
    private final String mFrom;

    public FiveStarCommentEvent() {
        mFromJsBridge = false;
        mContent = null;
        mFrom = null;
    }

    public FiveStarCommentEvent(String content, String from) {
        mFromJsBridge = true;
        mContent = content;
        mFrom = from;
    }

    public boolean isFromJsBridge() {
        return mFromJsBridge;
    }

    public String getContent() {
        return mContent;
    }

    public String getFrom() {
        return mFrom;
    }
}
