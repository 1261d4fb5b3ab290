/*
 * Static access to the saved location, plus a refresh that gets a fix through an AMap-based
 * locator and stores it. getLocation and getSaveLocation only read what GoogleLocationMgr keeps in
 * shared preferences. refreshLocation writes the same scaled-integer keys, so readers see its
 * result the next time they load preferences.
 */
package com.dallevex.niko.common.location;

import com.amap.api.location.AMapLocation;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;

import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.location.RxAMapLocation;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NikoLocationHelper {

    private static final String TAG = "GoogleLocation";

    /**
     * Requests no fix; the observable emits the saved preference values once.
     */
    public static Observable<NikoLocation> getLocation() {
        NikoLocation nikoLocation = GoogleLocationMgr.getSaveLocation();
        KLog.info(TAG,"经纬度 Latitude="+nikoLocation.longitude+"   Latitude="+nikoLocation.latitude+"  countryCode="+nikoLocation.countryCode);
        return Observable.just(nikoLocation);
    }

    public static NikoLocation getSaveLocation(){
        return GoogleLocationMgr.getSaveLocation();
    }

    public static void refreshLocation(NikoResponseListener<Object> listener) {
        // The locate call is subscribed on the io scheduler; results move to the main thread only
        // when there is a listener to call back.
        Observable<AMapLocation> observable = RxAMapLocation.newBuilder(NiMoApplication.getContext()).build().locate()
                .subscribeOn(Schedulers.io());
        if (listener != null) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(new Consumer<AMapLocation>() {
            @Override
            public void accept(AMapLocation aMapLocation) throws Exception {
                // This overwrites only the integer keys, so the raw float values and the
                // GoogleLocationMgr subject keep their previous state.
                saveLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                if (listener != null) {
                    listener.onSuccess(0, null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogManager.e(TAG, throwable.toString());
                if (listener != null) {
                    // Errors are logged and reported to the listener as code 1000.
                    listener.onError(1000, "Location Fail");
                }
            }
        });
    }

    private static void saveLocation(double longitude, double latitude) {
        // Same floor-by-10000 scaling as GoogleLocationMgr, e.g. 116.39748 gives 1163974.
        String longitudeSave = String.valueOf((int) Math.floor(longitude * 10000.0));
        String LatitudeSave = String.valueOf((int) Math.floor(latitude * 10000.0));
        SharedPreferenceManager.WriteStringPreferences("home_preference", "location_longitude", longitudeSave);
        SharedPreferenceManager.WriteStringPreferences("home_preference", "location_latitude", LatitudeSave);
    }
}
