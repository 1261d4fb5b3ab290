/*
 * Base for conversation list pages. It is registered on the ArkUtils event bus while its view
 * exists, and it reloads every row when a ConversationUpdateNotify arrives. getIMmessageBundle
 * hands a session to the message page in RouterHelper's bundle form.
 */
package com.dallevex.niko.im.base;

import android.os.Bundle;
import android.view.View;

import com.dallevex.niko.im.biz.ui.PullFragment;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.duowan.ark.ArkUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * A conversation list page. A chat left or a conversation deleted (ConversationUpdateNotify) reads
 * its rows again, as on resume.
 */
public abstract class AbsConversationFragment<T> extends PullFragment<T> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering after the view is built and unregistering in onDestroyView means
        // notifications are handled only while the list exists.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        ArkUtils.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConversationUpdate(ConversationUpdateNotify notify) {
        // A ReplaceAll refresh that skips the cache, so the rows are read again and replace the
        // whole list.
        startRefresh(PullFragment.RefreshType.ReplaceAll, false);
    }

    protected Bundle getIMmessageBundle(IImModel.MsgSession session) {
        // Uses the same session_* keys that RouterHelper uses to start the message list.
        return RouterHelper.wrapSessionBundle(session);
    }
}
