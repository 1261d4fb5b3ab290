/*
 * Loads the IM conversation list for a view and caches the community sessions that come with it.
 * startRefresh asks the IM component for sessions after mLastSessionId and passes the reply to
 * onConversationDataSuccessOrderByTime. That method filters the sessions in reply order, caps them
 * at MAX_VIEW_COUNT and replaces the view's data. Only after that does it query the community
 * sessions. Those are stored in mListCommunitySessions, and the four getSessionIdOfCommunity*
 * getters look them up by type, falling back to a fresh session when no match exists.
 * mIsRefreshing keeps a second refresh from starting while the first request is still pending.
 */
package com.dallevex.niko.im.presenter;

import android.util.Pair;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.im.view.IImConversationView;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;

import huya.com.libcommon.presenter.AbsBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ImConversationPresenter extends AbsBasePresenter<IImConversationView> {

    private static final String TAG = "ImConversationPresenter";


    //会话列表最多显示的条数
    private static final int MAX_VIEW_COUNT = 1000;
    /**
     * Passed as the page to both IM queries; nothing in this class changes it, so unless a
     * subclass sets it every request asks for page 0.
     */
    protected int mPage = 0;
    /**
     * Guard against overlapping refreshes; it is cleared in the list callback right after the
     * community query is issued, not when that query answers.
     */
    protected boolean mIsRefreshing;
    /**
     * Paging cursor sent with each list request; it starts at 0 and becomes the session id of the
     * last raw reply entry.
     */
    private long mLastSessionId = 0;
    /**
     * Null until the first community callback; lookups treat null like "no match" and return a
     * default session.
     */
    private List<IImModel.MsgSession> mListCommunitySessions;

    public void startRefresh(final boolean isFromShare) {
        if (mIsRefreshing) {
            return;
        }

        // Set before the request goes out, so a second call made while it is pending returns at
        // the guard above.
        mIsRefreshing = true;
        ServiceCenter.getService(IImComponent.class).getImConversationList(mLastSessionId, mPage, isFromShare, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int responseCode, Pair<Boolean, List<IImModel.MsgSession>> responseData) {
                // Order matters: the conversation list is pushed to the view first, then the
                // community query starts, and the view hears onQuerySessionEnd only from that
                // second callback.
                onConversationDataSuccessOrderByTime(responseData, isFromShare);
                getCommunitySessions();
                mIsRefreshing = false;
            }
        });
    }

    private void getCommunitySessions() {
        ServiceCenter.getService(IImComponent.class).getCommunitySession(mPage, new IImModel.MsgCallBack<List<IImModel.MsgSession>>() {

            @Override
            protected void callBack(int responseCode, List<IImModel.MsgSession> responseData) {
                // Replaces the whole cache with the new reply, so sessions missing from it are no
                // longer found by the getters.
                mListCommunitySessions = responseData;
                getView().onQuerySessionEnd();
            }
        });
    }

    /**
     * 按种类分组 排序
     */
    private void onConversationDataSuccess(Pair<Boolean, List<IImModel.MsgSession>> response, boolean isFromShare) {
        // Only feeds the "has more" value written to the log.
        boolean isExceedHandled = false;

        KLog.info(TAG, "response = %s", response.second);

        List<IImModel.MsgSession> responseData = response.second;
        List<IImModel.MsgSession> data = new ArrayList<>();
        // A null or empty reply leaves the cursor unchanged and gives the view an empty list.
        if (!FP.empty(responseData)) {
            List<IImModel.MsgSession> listHot = new ArrayList<>();
            List<IImModel.MsgSession> listNews = new ArrayList<>();
            List<IImModel.MsgSession> listFollow = new ArrayList<>();


            // Each session takes the first check it matches; types 1, 2, 3 and collapsed
            // mom-notify sessions are dropped when isFromShare, while type 0 and collapsed
            // stranger sessions are always kept, and anything else is dropped.
            for (IImModel.MsgSession session : responseData) {
                if (session.getSessionType() == 1) {
                    if (!isFromShare) {
                        listNews.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 2) {
                    if (!isFromShare) {
                        listNews.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 3) {
                    if (!isFromShare) {
                        listFollow.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 0) {
                    listHot.add(session);
                    continue;
                }

                // The collapse checks are reached only for session types other than 0 to 3.
                if (MsgSessionDao.isCollapseMomNotifySession(session)) {
                    if (!isFromShare) {
                        listNews.add(session);
                    }
                    continue;
                }

                if (MsgSessionDao.isCollapseStrangersSession(session)) {
                    listNews.add(session);
                    continue;
                }
            }


            // The output order is news, then follow, then hot, with each group keeping its reply
            // order.
            if (!FP.empty(listNews)) {
                data.addAll(listNews);
            }

            if (!FP.empty(listFollow)) {
                data.addAll(listFollow);
            }

            data.addAll(listHot);

            // subList keeps the first 1000 entries; for example, 1200 kept sessions become 1000,
            // and "has more" is logged as false.
            if (data.size() > MAX_VIEW_COUNT) {
                data = data.subList(0, MAX_VIEW_COUNT);
                isExceedHandled = true;
            }

            // The cursor comes from the raw reply, not from the filtered list, so filtered-out or
            // truncated sessions still advance it.
            mLastSessionId = responseData.get(responseData.size() - 1).getMsgSessionId();
        }

        getView().replaceData(data);
        KLog.debug(TAG, "onConversationDataSuccess has more == " + (response.first && !isExceedHandled));
    }

    /**
     * 按时间排序
     */
    private void onConversationDataSuccessOrderByTime(Pair<Boolean, List<IImModel.MsgSession>> response, boolean isFromShare) {
        boolean isExceedHandled = false;

        KLog.debug(TAG, "response = %s", response.second);

        List<IImModel.MsgSession> responseData = response.second;
        List<IImModel.MsgSession> data = new ArrayList<>();
        if (!FP.empty(responseData)) {

            // Uses the same keep/drop rules as the grouped version, but collects into one list
            // that keeps reply order.
            for (IImModel.MsgSession session : responseData) {
                if (session.getSessionType() == 1) {
                    if (!isFromShare) {
                        data.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 2) {
                    if (!isFromShare) {
                        data.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 3) {
                    if (!isFromShare) {
                        data.add(session);
                    }
                    continue;
                }

                if (session.getSessionType() == 0) {
                    data.add(session);
                    continue;
                }

                if (MsgSessionDao.isCollapseMomNotifySession(session)) {
                    if (!isFromShare) {
                        data.add(session);
                    }
                    continue;
                }

                if (MsgSessionDao.isCollapseStrangersSession(session)) {
                    data.add(session);
                    continue;
                }
            }

            if (data.size() > MAX_VIEW_COUNT) {
                data = data.subList(0, MAX_VIEW_COUNT);
                isExceedHandled = true;
            }

            // The cursor again comes from the raw reply, so for example a dropped type-3 session
            // in the last slot still sets it.
            mLastSessionId = responseData.get(responseData.size() - 1).getMsgSessionId();
        }

        // The "has more" flag is only logged below; the view receives just the list.
        getView().replaceData(data);
        KLog.debug(TAG, "onConversationDataSuccess has more == " + (response.first && !isExceedHandled));
    }


    public IImModel.MsgSession getSessionIdOfCommunitySeenMe() {
        // Type 4 is the session whose empty title falls back to the seen-me text in the community
        // presenter.
        return getSessionIdOfCommunity(4);
    }

    public IImModel.MsgSession getSessionIdOfCommunityFollowMe() {
        return getSessionIdOfCommunity(5);
    }

    public IImModel.MsgSession getSessionIdOfCommunityPraiseMe() {
        return getSessionIdOfCommunity(6);
    }

    public IImModel.MsgSession getSessionIdOfCommunityCommentMe() {
        return getSessionIdOfCommunity(7);
    }

    /**
     * Returns the first cached session with this type; with no cache or no match it returns a new
     * session carrying only the type, so callers never get null.
     */
    private IImModel.MsgSession getSessionIdOfCommunity(int sessionType) {
        if (null != mListCommunitySessions) {
            for (IImModel.MsgSession session : mListCommunitySessions) {
                if (session.getSessionType() == sessionType) {
                    return session;
                }
            }
        }
        IImModel.MsgSession defaultSession = new IImModel.MsgSession();
        defaultSession.setSessionType(sessionType);
        return defaultSession;
    }
}
