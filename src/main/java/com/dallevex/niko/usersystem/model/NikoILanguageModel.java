package com.dallevex.niko.usersystem.model;

import com.dallevex.niko.usersystem.serviceapi.request.LanguageListRequest;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.libdatabase.bean.Language;

import io.reactivex.Observer;

import java.util.List;

/**
 * A list of languages to pick from, the current one first.
 */
public interface NikoILanguageModel {
    void loadLanguageDataList(RxActivityLifeManager lifeManager, LanguageListRequest request, Observer<List<Language>> observer);
}
