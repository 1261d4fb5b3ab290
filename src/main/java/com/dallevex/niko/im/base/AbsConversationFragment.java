package com.dallevex.niko.im.base;

import android.os.Bundle;

import com.dallevex.niko.im.biz.ui.PullFragment;
import com.dallevex.niko.im_base.api.IImModel;

/**
 * A conversation list page.
 */
public abstract class AbsConversationFragment<T> extends PullFragment<T> {

    protected Bundle getIMmessageBundle(IImModel.MsgSession session) {
        return RouterHelper.wrapSessionBundle(session);
    }
}
