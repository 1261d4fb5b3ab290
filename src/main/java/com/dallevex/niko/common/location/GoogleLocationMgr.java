/*
 * Obtains the device position from Android's LocationManager, stores it in shared preferences and
 * reports it to the server while a user is logged in. A call to locate registers this object for
 * provider updates, and each fix flows through onLocationChanged. There it is saved as coordinates
 * scaled by 10000, emitted on the shared BehaviorSubject, and geocoded off-thread for a country
 * code. The five-minute report timer started by init reads the latest fix held in
 * mCurrentLocation, or falls back to the saved preferences.
 */
package com.dallevex.niko.common.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.duowan.Show.LocationPos;
import com.duowan.Show.ReportUserLocationReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.homepage.data.server.NikoNearPersonService;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Google的定位获取 使用LocationMgr
 */
public class GoogleLocationMgr implements LocationListener {
    private static final String TAG = "GoogleLocation";
    private static GoogleLocationMgr instance ;
    private LocationManager mLocationManager;
    private Context mContext;
    private Location mCurrentLocation; //用于上报
    private Disposable mReportLocationDisposable;

    /**
     * The subject starts with an empty NikoLocation, so subscribers get a value at once, even
     * before any fix arrives.
     */
    public GoogleLocationMgr() {
        mLocationSuject = BehaviorSubject.createDefault(new NikoLocation());
    }

    public BehaviorSubject<NikoLocation> getLocationSubject() {
        return mLocationSuject;
    }

    /**
     * Static, and assigned by the constructor; saveLocation emits on it and getLocationSubject
     * hands it out, so late subscribers get the most recent saved position.
     */
    private static BehaviorSubject<NikoLocation>   mLocationSuject;
    public static GoogleLocationMgr instance(){
        if(instance == null)
            instance = new GoogleLocationMgr();
        return instance ;
    }

    /**
     * Login state is deduplicated, so the timer is only torn down or rebuilt when the state really
     * flips; a login without fine-location permission starts no reporting.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    public void init(){
        UserMgr.getInstance().getLoginStateSubject()
                .distinctUntilChanged()
                .subscribe((isLogin) -> {
                    if (!isLogin) {
                        if (mReportLocationDisposable != null && !mReportLocationDisposable.isDisposed())
                            mReportLocationDisposable.dispose();
                        // Clearing the fix makes the next login's reports fall back to the saved
                        // preferences until a new fix arrives.
                        mCurrentLocation = null;
                    } else if (PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Any old timer is disposed first, so at most one report loop runs.
                        if (mReportLocationDisposable != null && !mReportLocationDisposable.isDisposed()) {
                            mReportLocationDisposable.dispose();
                        }
                        // The interval's first tick is immediate, then one every five minutes on
                        // the io scheduler; each tick becomes one report request merged into this
                        // single subscription.
                        mReportLocationDisposable = Observable.interval(0L, 5, TimeUnit.MINUTES, Schedulers.io())
                                .flatMap(along -> {
                                    LocationPos pos = new LocationPos();
                                    if (mCurrentLocation != null) {
                                        pos.dLat = mCurrentLocation.getLatitude();
                                        pos.dLng = mCurrentLocation.getLongitude();
                                    } else {
                                        NikoLocation saveLocation = GoogleLocationMgr.getSaveLocation();
                                        // Saved values are integers scaled by 10000, so dividing
                                        // restores degrees to four decimals, e.g. 1163974 becomes
                                        // 116.3974. With nothing saved, the defaults give 0 and 0.
                                        pos.dLat = (double) saveLocation.latitude / 10000.0;
                                        pos.dLng = (double) saveLocation.longitude / 10000.0;
                                    }
                                    KLog.info("GoogleLocationMgr", pos.toString());
                                    ReportUserLocationReq req = new ReportUserLocationReq(UdbUtil.createRequestUserId(), pos);
                                    return RetrofitManager.getInstance().get(NikoNearPersonService.class)
                                            .reportUserLocation(req);
                                }).subscribe(rsp -> KLog.info("report location success!code:" + rsp.code), e -> KLog.error("GoogleLocationMgr", e));
                    }
                });
    }

    /**
     * 获取经纬度图
     * 要求传入带权限的context 否则无效
     */
    public void locate(Context context) {
        // The application context is kept so the geocoder in onLocationChanged does not hold on to
        // the caller.
        mContext = context.getApplicationContext();
        //判断是否有定位权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            //判断定位开关是否开启
            if(mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        60*1000, 0, this);
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        60*1000, 0, this);
            }
        }
    }
    @Override
    public void onLocationChanged(Location location) {
        // Keeps the full-precision fix for the report timer, while the preferences hold only the
        // scaled integers.
        this.mCurrentLocation = location;
        try {
            //打印地址状况
            KLog.info(TAG,"onLocationChanged "+location.getLongitude() + "  "+location.getLatitude());
            //保存经纬度 只保存到万分位
            saveLocation(location.getLongitude(),location.getLatitude());
            //根据经纬度获取国家 只保存国家码
            Context context = mContext;
            Schedulers.io().scheduleDirect(() -> {
                try {
                    Geocoder geocoder = new Geocoder(context);
                    // This is a blocking lookup, so it runs on the io scheduler rather than on
                    // the thread whose looper delivers this callback.
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
                    // A country code is written only when the geocoder returns an address;
                    // otherwise the previously saved code stays.
                    if(list!=null && list.size()>0){
                        Address address  = list.get(0);
                        saveCountryCode(address);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        }catch (Throwable e){
           e.printStackTrace();
        }finally {
            destroy();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onProviderDisabled(String provider) {
        destroy();
    }
    private void destroy(){
    }


    //记在本地SP
    private static void saveLocation(Address address) {
        // Writes coordinates and country code together, using the same floor-by-10000 scaling as
        // the two-argument overload.
        if(address!=null) {
            String longitude = String.valueOf((int) Math.floor(address.getLongitude() * 10000.0));
            String Latitude = String.valueOf((int) Math.floor(address.getLatitude() * 10000.0));
            String countryCode = address.getCountryCode();
            SharedPreferenceManager.WriteStringPreferences("home_preference", "location_longitude", longitude);
            SharedPreferenceManager.WriteStringPreferences("home_preference", "location_latitude", Latitude);
            SharedPreferenceManager.WriteStringPreferences("home_preference", "location_country_code", countryCode);
            KLog.info(TAG, "保存经纬度 longitude=" + longitude+"   Latitude="+Latitude+"  countryCode="+countryCode);
        }
    }


    /**
     * Rebuilds the last saved position; absent keys give 0 coordinates, 0 raw values and an empty
     * country code.
     */
    public static NikoLocation getSaveLocation(){
        int longitude = Integer.parseInt(SharedPreferenceManager.ReadStringPreferences("home_preference", "location_longitude","0"));
        int Latitude = Integer.parseInt(SharedPreferenceManager.ReadStringPreferences("home_preference", "location_latitude","0"));

        // The raw float coordinates are stored under separate keys from the scaled integers.
        float longitudeRaw = SharedPreferenceManager.ReadFloatPreferences("home_preference", "location_longitude_double", 0);
        float LatitudeRaw = SharedPreferenceManager.ReadFloatPreferences("home_preference", "location_latitude_double", 0);

        NikoLocation nikoLocation = new NikoLocation(longitude,Latitude);
        nikoLocation.latitudeRaw = LatitudeRaw;
        nikoLocation.longitudeRaw = longitudeRaw;

        String countryCode = SharedPreferenceManager.ReadStringPreferences("home_preference", "location_country_code","");
        nikoLocation.countryCode = countryCode;
        return nikoLocation;
    }

    private static void saveLocation(double longitude, double latitude) {
        // Math.floor rounds toward negative infinity, so -73.98565 becomes -739857 rather than
        // -739856.
        String longitudeSave = String.valueOf((int) Math.floor(longitude * 10000.0));
        String LatitudeSave = String.valueOf((int) Math.floor(latitude * 10000.0));
        SharedPreferenceManager.WriteStringPreferences("home_preference", "location_longitude", longitudeSave);
        SharedPreferenceManager.WriteStringPreferences("home_preference", "location_latitude", LatitudeSave);

        // Floats keep about seven significant digits, so these raw values are close to, but not
        // exactly, the doubles from the fix.
        SharedPreferenceManager.WriteFloatPreferences("home_preference","location_longitude_double",(float) longitude);
        SharedPreferenceManager.WriteFloatPreferences("home_preference","location_latitude_double",(float) latitude);

        // The subject only receives the scaled integers, not the raw values.
        NikoLocation LocationInfo = new NikoLocation(Integer.parseInt(longitudeSave), Integer.parseInt(LatitudeSave));
        mLocationSuject.onNext(LocationInfo);
        KLog.info(TAG, "保存经纬度(单独) longitude=" + longitudeSave+"   Latitude="+LatitudeSave);
    }

    /**
     * Only the country code key is touched, leaving the coordinates untouched.
     */
    private static void saveCountryCode(Address address) {
        if(address!=null) {
            String countryCode = address.getCountryCode();
            SharedPreferenceManager.WriteStringPreferences("home_preference", "location_country_code", countryCode);
            KLog.info(TAG, "保存国家码 countryCode=" + countryCode);
        }
    }
}
