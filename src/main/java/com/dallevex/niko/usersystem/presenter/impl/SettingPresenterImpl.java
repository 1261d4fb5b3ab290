/*
 * Backs the settings screen: the cache size, clearing the cache, and the push switch for followed
 * anchors. Cache work walks the internal and external cache directories on an io thread and
 * delivers the result on the main thread. Clearing ends by measuring the size again, so the shown
 * figure follows. Both push calls go through PushMessageApi listeners and report the switch state
 * through onPushSwitchStatus.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import android.text.format.Formatter;

import com.dallevex.niko.usersystem.presenter.AbsSettingPresenter;
import com.dallevex.niko.usersystem.serviceapi.api.PushMessageApi;
import com.dallevex.niko.usersystem.serviceapi.request.ChangePushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.ObtainPushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.response.NikoChangePushSwitchStatusData;
import com.dallevex.niko.usersystem.serviceapi.response.NikoObtainPushSwitchData;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.rx.NikoResponseListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Settings: the size of the app's cache and clearing it, and the switch of followed anchors' pushes.
 */
public class SettingPresenterImpl extends AbsSettingPresenter {

    static long sizeOf(File file) {
        // A null or missing path counts as 0 bytes; getExternalCacheDir returns null when shared
        // storage is unavailable.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as empty.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties a directory but keeps it, so the cache directories themselves stay in place.
     */
    static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied first because a directory must be empty before it can be
                // deleted. A failed delete is ignored and the file stays.
                child.delete();
            }
        }
    }

    private static File[] cacheDirs() {
        return new File[]{CommonApplication.getContext().getCacheDir(), CommonApplication.getContext().getExternalCacheDir()};
    }

    @Override
    public void getCacheSize() {
        addDisposable(Observable.fromCallable(() -> {
            long size = 0;
            for (File dir : cacheDirs()) {
                size += sizeOf(dir);
            }
            return size;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> getView().showCacheSize(Formatter.formatFileSize(CommonApplication.getContext(), size))));
    }

    @Override
    public void clearCache() {
        addDisposable(Observable.fromCallable(() -> {
            for (File dir : cacheDirs()) {
                deleteContents(dir);
            }
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    getView().onCacheCleared();
                    // Measures again so the view shows what remains, which is not zero if some
                    // files could not be deleted.
                    getCacheSize();
                }));
    }

    @Override
    public void obtainPushSwitchStatus(ObtainPushSwitchStatusRequest request) {
        addDisposable(PushMessageApi.obtainPushSwitchStatus(request, new NikoResponseListener<NikoObtainPushSwitchData>() {
            @Override
            public void onSuccess(int code, NikoObtainPushSwitchData data) {
                // A status of 1 means on; any other value, or missing data, shows the switch as
                // off.
                getView().onPushSwitchStatus(data != null && data.switchStatus == 1);
            }

            // An error here leaves the view as it was.
            @Override
            public void onError(int code, String msg) {
            }
        }));
    }

    @Override
    public void anchorPushChangeSwitchStatus(final ChangePushSwitchStatusRequest request) {
        addDisposable(PushMessageApi.anchorPushChangeSwitchStatus(request, new NikoResponseListener<NikoChangePushSwitchStatusData>() {
            @Override
            public void onSuccess(int code, NikoChangePushSwitchStatusData data) {
                getView().onPushSwitchStatus(data != null && data.switchStatus == 1);
            }

            @Override
            public void onError(int code, String msg) {
                getView().onPushSwitchChangeFailed();
            }
        }));
    }
}
