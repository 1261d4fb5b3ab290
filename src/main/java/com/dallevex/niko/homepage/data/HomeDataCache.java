/*
 * Serves the home page from a JSON-persisted snapshot of the last home config and home data, and
 * keeps that snapshot current. loadHomeData reads the file on the IO scheduler and reports to the
 * listener on the main thread, passing true as the last argument on success. A missing file, a
 * missing config or any read exception becomes onDataLoadFailed with the error message.
 * updateCache rewrites both the in-memory copy and the file. Subscriptions are registered with the
 * BaseModel disposables.
 */
package com.dallevex.niko.homepage.data;

import com.dallevex.niko.homepage.data.bean.HomeCacheDataBean;
import com.dallevex.niko.homepage.data.bean.HomeConfig;
import com.dallevex.niko.homepage.data.bean.HomeDataBean;
import com.dallevex.niko.homepage.data.listener.HomeDataLoadListener;

import huya.com.libcommon.model.BaseModel;
import huya.com.libcommon.property.JsonPreference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeDataCache extends BaseModel implements HomeData {

    private static final String HOME_CACHE_FILE_NAME = "home_data.dat";
    private JsonPreference<HomeCacheDataBean> mJsonPreference;
    private HomeCacheDataBean mCachedData;

    /**
     * The constructor is package-private, so only classes in this package create instances; the
     * preference is opened lazily by load or update, not here.
     */
    HomeDataCache() {
    }

    @Override
    public void loadHomeData(final HomeDataLoadListener listener) {
        Observable.create(new ObservableOnSubscribe<HomeCacheDataBean>() {
            @Override
            public void subscribe(ObservableEmitter<HomeCacheDataBean> emitter) {
                try {
                    mJsonPreference = new JsonPreference<>(null, HOME_CACHE_FILE_NAME, HomeCacheDataBean.class);
                    HomeCacheDataBean dataBean = mJsonPreference.get();
                    // A snapshot without a home config counts as empty, even when it holds home
                    // data.
                    if (dataBean != null && dataBean.getHomeConfig() != null) {
                        emitter.onNext(dataBean);
                    } else {
                        emitter.onError(new NullPointerException("cache data is empty!"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                // RxJava ignores onComplete after onError, so completing here does no harm in
                // either branch.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeCacheDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HomeCacheDataBean homeCacheDataBean) {
                        mCachedData = homeCacheDataBean;
                        listener.onDataLoadSuccess(
                                mCachedData.getHomeConfig(),
                                mCachedData.getHomeDataBean(),
                                true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read also drops any earlier in-memory snapshot, so
                        // getCachedData returns null afterwards.
                        mCachedData = null;
                        listener.onDataLoadFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public HomeCacheDataBean getCachedData() {
        return mCachedData;
    }

    public void updateCache(HomeConfig newHomeConfig, HomeDataBean homeDataBean) {
        // updateCache may run before any load has created the preference; if creating it fails,
        // nothing is cached.
        if (mJsonPreference == null) {
            try {
                mJsonPreference = new JsonPreference<>(null, HOME_CACHE_FILE_NAME, HomeCacheDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // A null homeDataBean leaves both the memory copy and the file untouched.
        if (homeDataBean != null) {
            HomeCacheDataBean cacheData = new HomeCacheDataBean();
            String currentLanguage= newHomeConfig.contentLan;
            // The config is changed in place, so its contentLan always matches the data's lCID.
            // For example, contentLan "en" with lCID "id" saves the config with "id".
            // newHomeConfig and its contentLan must be non-null here.
            if (!currentLanguage.equals(homeDataBean.getlCID())) {
                newHomeConfig.contentLan = homeDataBean.getlCID();
            }
            cacheData.setHomeConfig(newHomeConfig);
            cacheData.setHomeDataBean(homeDataBean);

            mCachedData = cacheData;
            mJsonPreference.set(cacheData);
        }
    }

}
