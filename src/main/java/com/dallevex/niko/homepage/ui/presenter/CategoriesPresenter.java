/*
 * Loads paged live-room lists and event schedule data and passes the results to a CategoriesView.
 * Both room-list loaders build the same RoomListDataRequest, stamped with the app language id, and
 * hand the Disposable returned by the helper to addDisposable. Every callback checks getView()
 * before using the view, so a result that arrives with no view attached is dropped. Event data
 * reaches the view only when it carries a non-empty schedule list, and event errors produce no
 * view call.
 */
package com.dallevex.niko.homepage.ui.presenter;

import com.dallevex.niko.homepage.data.CategoriesDataLoadHelper;
import com.dallevex.niko.homepage.data.EventsDataHelper;
import com.dallevex.niko.homepage.data.bean.EventsDataBean;
import com.dallevex.niko.homepage.data.bean.RoomListBean;
import com.dallevex.niko.homepage.data.request.RoomListDataRequest;
import com.dallevex.niko.homepage.ui.view.CategoriesView;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.model.udp.impl.CompetitionModelImpl;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.subscriber.BaseObservableListener;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;

import io.reactivex.disposables.Disposable;

public class CategoriesPresenter extends AbsBasePresenter<CategoriesView>{

    private CategoriesDataLoadHelper mCategoriesDataLoadHelper;
    private CompetitionModelImpl mCompetitionModel;
    private EventsDataHelper eventsDataHelper;

    public CategoriesPresenter() {
        this.mCategoriesDataLoadHelper = new CategoriesDataLoadHelper();
        this.mCompetitionModel = new CompetitionModelImpl();
        this.eventsDataHelper = new EventsDataHelper();
    }

    /**
     * Success needs state 200 and a non-null page. On page 1, a null or empty room list shows the
     * no-living view. On later pages the list goes to showCategoriesList as it is, even when it is
     * null or empty. For example, pageNum 2 with an empty list calls showCategoriesList with that
     * empty list. Any other state calls showLoadCategoriesListFailed.
     */
    public void loadCategoriesDataForHome(final int pageNum, int pageSize, String statusOnline, String gameType) {
        RoomListDataRequest request = new RoomListDataRequest();
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        request.setStatusOnline(statusOnline);
        request.setGameType(gameType);
        request.setLanguage(UserRegionLanguageMgr.getAppLanguageId());
        Disposable mDisposable = mCategoriesDataLoadHelper.loadCategoriesDataForHome(request, new ResponseListener<RoomListBean>() {
            @Override
            public void onResponse(int state, RoomListBean page) {
                if (getView() != null){
                    if (state == 200 && page != null){
                        if (pageNum == 1 && (page.getLiveRoomViewList() == null || page.getLiveRoomViewList().size() == 0)){
                            getView().showNoLivingView();
                        }else {
                            getView().showCategoriesList(page.getLiveRoomViewList());
                        }
                    }else {
                        getView().showLoadCategoriesListFailed(state, "load categories list failed!");
                    }
                }
            }
        });
        addDisposable(mDisposable);
    }

    /**
     * Sends the same request through the helper's loadCategoriesData instead. Here a null room
     * list counts as a failure and goes to showLoadCategoriesListFailed, not to the no-living
     * view. An empty list on page 1 still shows the no-living view.
     */
    public void loadCategoriesData(final int pageNum, int pageSize, String statusOnline, String gameType) {
        RoomListDataRequest request = new RoomListDataRequest();
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        request.setStatusOnline(statusOnline);
        request.setGameType(gameType);
        request.setLanguage(UserRegionLanguageMgr.getAppLanguageId());
        Disposable mDisposable = mCategoriesDataLoadHelper.loadCategoriesData(request, new ResponseListener<RoomListBean>() {
            @Override
            public void onResponse(int state, RoomListBean page) {
                if (getView() != null){
                    if (state == 200 && page != null && page.getLiveRoomViewList() != null){
                        if (pageNum == 1 && (page.getLiveRoomViewList() == null || page.getLiveRoomViewList().size() == 0)){
                            getView().showNoLivingView();
                        }else {
                            getView().showCategoriesList(page.getLiveRoomViewList());
                        }
                    }else {
                        getView().showLoadCategoriesListFailed(state, "load categories list failed!");
                    }
                }
            }
        });
        addDisposable(mDisposable);
    }

    /**
     * Maps a type and game type to a source tag. Type 1 yields the esport tags and any other type
     * yields the live-list tags. gameType "0" selects the "all" variant. gameType must not be
     * null, because equals is called on it.
     */
    private String fromSource(String gameType,int type){
        String source="";
        if(type==1){
            if(gameType.equals("0")){
                source="all_esport";
            }else{
                source="game_esport";
            }

        }else{
            if(gameType.equals("0")){
                source="all_live_lists";
            }else{
                source="game_lives_lists";
            }
        }
        return source;
    }

    /**
     * The view is updated only when the bean is non-null, its code is 200, and its data holds at
     * least one schedule entry. Any other result leaves the view unchanged, and onError does
     * nothing.
     */
    public void loadEventsData(String categoriesName){
        eventsDataHelper.loadEventsData(categoriesName, new DefaultObservableSubscriber<EventsDataBean>(new BaseObservableListener<EventsDataBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EventsDataBean eventsDataBean) {
                if(eventsDataBean!=null && eventsDataBean.code==200 && eventsDataBean.data!=null && eventsDataBean.data.getScheduleViewList()!=null && eventsDataBean.data.getScheduleViewList().size()>0 && getView()!=null){
                    getView().showEventsData(eventsDataBean.data);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
