/*
 * Fetches a category's event schedule through Retrofit, with the app language as the second path
 * value. The request runs on the IO scheduler and the answer reaches the subscriber on the main
 * thread.
 */
package com.dallevex.niko.homepage.data;

import com.dallevex.niko.homepage.data.bean.EventsDataBean;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Loads the event schedule of a game category.
 */
public class EventsDataHelper {

    /**
     * Nothing is returned, so the request can only be stopped through the subscriber itself.
     */
    public void loadEventsData(String categoriesName, DefaultObservableSubscriber<EventsDataBean> subscriber) {
        RetrofitManager.getInstance().get(EventsService.class)
                .loadEvents(categoriesName, UserRegionLanguageMgr.getAppLanguageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public interface EventsService {
        /**
         * The absolute URL overrides any base URL, and Retrofit URL-encodes both path values into
         * it.
         */
        @GET("https://api.app.example/oversea/nimo/api/v1/schedule/list/{gameName}/{language}")
        Observable<EventsDataBean> loadEvents(@Path("gameName") String gameName, @Path("language") String language);
    }
}
