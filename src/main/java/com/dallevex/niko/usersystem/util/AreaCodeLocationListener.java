/*
 * Looks once, in the constructor, for the newest last-known location among the enabled providers.
 * It reverse-geocodes that location to one Address and calls the listener's onSuccess or onFailed
 * before the constructor returns. No location updates are requested, so a device with no cached
 * fix gets onFailed.
 */
package com.dallevex.niko.usersystem.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the country the device is in from its last known location; the answer comes at once to
 * the listener (onFailed without a location, permission or geocoder answer).
 */
public class AreaCodeLocationListener {

    public interface OnLocationListener {
        void onSuccess(Address address);

        void onFailed();
    }

    public AreaCodeLocationListener(Context context, OnLocationListener listener) {
        Address address = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            if (manager != null) {
                // getProviders(true) lists only enabled providers; of their cached fixes the one
                // with the latest time wins, e.g. gps at t=100 beats network at t=90.
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
            if (location != null && Geocoder.isPresent()) {
                // The Geocoder lookup runs on the constructing thread; only one result is asked
                // for and used.
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            }
        } catch (SecurityException | IOException | IllegalArgumentException e) {
            address = null;
        }
        // Null here covers no provider, no cached fix, no geocoder, no match and the caught
        // errors.
        if (address != null) {
            listener.onSuccess(address);
        } else {
            listener.onFailed();
        }
    }
}
