/*
 * Gives the device position once as an AMapLocation, from the Android LocationManager, through an
 * Observable. Each subscription checks the location permission, then tries the network provider
 * before GPS. The first enabled provider returns its last known fix right away, or else is asked
 * for one single update on the main looper. Disposing the subscription removes that update's
 * listener.
 */
package huya.com.libcommon.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import huya.com.libcommon.permission.PermissionUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * The device's position, once, as an AMapLocation: the last known fix of the network or GPS
 * provider, else the next one. Fails without the location permission or an enabled provider.
 */
public class RxAMapLocation {
    private final Context mContext;

    private RxAMapLocation(Context context) {
        // Only the application context is kept, so the instance does not hold on to the context it
        // was built with.
        mContext = context.getApplicationContext();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public RxAMapLocation build() {
            return new RxAMapLocation(mContext);
        }
    }

    public Observable<AMapLocation> locate() {
        return Observable.create(new ObservableOnSubscribe<AMapLocation>() {
            @SuppressLint("MissingPermission")
            @Override
            public void subscribe(final ObservableEmitter<AMapLocation> emitter) {
                // Fails only when neither the fine nor the coarse permission is granted; either
                // one is enough.
                if (!PermissionUtils.hasSelfPermissions(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        && !PermissionUtils.hasSelfPermissions(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    emitter.onError(new SecurityException("no location permission"));
                    return;
                }
                final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // Network is tried before GPS. The first enabled provider decides the outcome: if
                // it has no last fix, the code waits on it and GPS is not tried.
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                    if (manager.isProviderEnabled(provider)) {
                        Location last = manager.getLastKnownLocation(provider);
                        if (last != null) {
                            // A cached fix is emitted and the stream completes right away, with no
                            // listener registered.
                            emitter.onNext(new AMapLocation(last));
                            emitter.onComplete();
                            return;
                        }
                        final LocationListener listener = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                emitter.onNext(new AMapLocation(location));
                                emitter.onComplete();
                            }

                            @Override
                            public void onStatusChanged(String p, int status, Bundle extras) {
                            }

                            @Override
                            public void onProviderEnabled(String p) {
                            }

                            @Override
                            public void onProviderDisabled(String p) {
                                // tryOnError does nothing if the stream has already ended or been
                                // disposed, instead of reporting the error elsewhere.
                                emitter.tryOnError(new IllegalStateException(p + " disabled"));
                            }
                        };
                        // The update is delivered on the main looper, whatever thread subscribe
                        // ran on.
                        manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                        // Runs on dispose or termination, so a pending single update does not keep
                        // the listener registered.
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() {
                                manager.removeUpdates(listener);
                            }
                        });
                        return;
                    }
                }
                // Reached only when neither the network nor the GPS provider is enabled.
                emitter.onError(new IllegalStateException("no location provider enabled"));
            }
        });
    }
}
