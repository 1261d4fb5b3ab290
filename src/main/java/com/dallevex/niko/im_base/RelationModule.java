package com.dallevex.niko.im_base;

import android.annotation.SuppressLint;

import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.im_base.events.QueryRelationEvent;
import com.dallevex.niko.im_base.server.ImWupService;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.duowan.IM.DiffRelationReq;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Relations of the login user with other users: asked from the WUP relation server, blacklist
 * changes through the user home page API. A known relation is kept on the stored conversation
 * and announced with QueryRelationEvent.
 */
@SuppressLint("CheckResult")
public class RelationModule extends AbsXService implements IRelation {

    private static final String TAG = "RelationModule";

    @Override
    public void getRelation(long uid, IImModel.MsgCallBack<Integer> callBack) {
        long loginUid = UserMgr.getInstance().getUserUdbId();
        RetrofitManager.getInstance().get(ImWupService.class)
                .diffRelation(new DiffRelationReq(loginUid, uid))
                .map(rsp -> rsp.tNew != null && rsp.tNew.tRelation != null ? rsp.tNew.tRelation.iRelation : 0)
                .doOnNext(relation -> keepRelation(loginUid, uid, relation))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relation -> {
                    ArkUtils.send(new QueryRelationEvent(true, loginUid, uid, relation));
                    callBack.deliver(200, relation);
                }, throwable -> {
                    KLog.error(TAG, throwable);
                    ArkUtils.send(new QueryRelationEvent(false, loginUid, uid, 0));
                    callBack.deliver(-1, null);
                });
    }

    @Override
    public void addBlack(long uid, IImModel.MsgCallBack<Integer> callBack) {
        setBlack(uid, true, callBack);
    }

    @Override
    public void deleteBlack(long uid, IImModel.MsgCallBack<Integer> callBack) {
        setBlack(uid, false, callBack);
    }

    /**
     * Answers 200 and the new relation when the server accepted the change, else -1.
     */
    private void setBlack(long uid, boolean black, IImModel.MsgCallBack<Integer> callBack) {
        long loginUid = UserMgr.getInstance().getUserUdbId();
        NikoUserHomepageApi.getInstance().setUserBlack(uid, black)
                .observeOn(Schedulers.io())
                .map(rsp -> {
                    if (rsp.iCode != 0) {
                        throw new IllegalStateException("setUserBlack code " + rsp.iCode);
                    }
                    IImModel.MsgSession session = MsgSessionDao.getInstance().query(loginUid, uid);
                    int relation = RelationType.changeBlack(session != null ? session.getUserRelation() : 0, black);
                    keepRelation(loginUid, uid, relation);
                    return relation;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relation -> callBack.deliver(200, relation),
                        throwable -> {
                            KLog.error(TAG, throwable);
                            callBack.deliver(-1, null);
                        });
    }

    private static void keepRelation(long loginUid, long uid, int relation) {
        IImModel.MsgSession session = MsgSessionDao.getInstance().query(loginUid, uid);
        if (session != null) {
            session.setUserRelation(relation);
            MsgSessionDao.getInstance().save(session);
        }
    }
}
