/*
 * Deletes one conversation on a tap. The session's login uid and session id select what to delete,
 * and the delete runs on the IO scheduler. On success, ConversationUpdateNotify is posted on the
 * main thread so the lists refresh. A failure prints the stack trace and posts nothing.
 */
package com.dallevex.niko.im.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.duowan.ark.ArkUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Deletes a conversation (with its messages) from the IM database, then tells the lists.
 */
class OnDeleteButtonClickListener implements View.OnClickListener {

    private final IImModel.MsgSession mSession;

    OnDeleteButtonClickListener(IImModel.MsgSession session) {
        mSession = session;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        Completable.fromAction(() -> MsgSessionDao.getInstance().delete(mSession.getLoginUid(), mSession.getMsgSessionId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> ArkUtils.send(new ConversationUpdateNotify()), Throwable::printStackTrace);
    }
}
