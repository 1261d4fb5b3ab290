package com.duowan.biz.api;

/**
 * The launch module, started once the app is up; the device's GUID it owns is read through the
 * static LiveLaunchModule.getGuid().
 */
public interface ILiveLaunchModule {
}
