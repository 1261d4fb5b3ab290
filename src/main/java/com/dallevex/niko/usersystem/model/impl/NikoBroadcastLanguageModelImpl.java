/*
 * Loads the streamer language list from the language API and turns it into database Language rows
 * for an activity-bound observer. The response is converted in a map step, then passes through the
 * shared scheduler transformer and a lifecycle binding that ends the stream at activity DESTROY,
 * and finally reaches the caller's observer. In the converted list, the entry matching the user's
 * broadcast language LCID comes first.
 */
package com.dallevex.niko.usersystem.model.impl;

import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoStreamerLanguageData;
import com.dallevex.niko.usersystem.model.NikoILanguageModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;
import com.dallevex.niko.usersystem.serviceapi.request.LanguageListRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.libdatabase.bean.Language;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class NikoBroadcastLanguageModelImpl implements NikoILanguageModel {

    @Override
    public void loadLanguageDataList(RxActivityLifeManager lifeManager, LanguageListRequest request, Observer<List<Language>> observer) {
        NikoLanguageApi.getStreamerLanguage(new LanguageListRequest())
                .map(new Function<NikoBaseBean<NikoStreamerLanguageData>, List<Language>>() {
                    @Override
                    public List<Language> apply(NikoBaseBean<NikoStreamerLanguageData> dataNikoBaseBean) throws Exception {
                        // A missing envelope, data object or detail list gives the observer an
                        // empty list rather than an error.
                        if (dataNikoBaseBean != null && dataNikoBaseBean.getData() != null && dataNikoBaseBean.getData().getWorldLangDetailList() != null) {
                            return transformData(dataNikoBaseBean.getData().getWorldLangDetailList());
                        }
                        return new ArrayList<>();
                    }
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(lifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(observer);
    }

    private List<Language> transformData(List<NikoStreamerLanguageData.WorldLangDetailList> data) {
        List<Language> languageList = new ArrayList<>();
        if (data == null) {
            return languageList;
        }

        Language finalLanguage = null;

        for (int i = 0; i < languageList.size(); i ++) {
            if (languageList.get(i).getLcid().equals(UserRegionLanguageMgr.getFinalLan())) {
                finalLanguage = languageList.get(i);
                languageList.remove(i);
                break;
            }
        }

        if (finalLanguage != null) {
            languageList.add(0, finalLanguage);
        }

        // Each detail entry becomes a Language whose numeric lcid is stored as text. An entry
        // whose lcid text equals the broadcast LCID is inserted at index 0, and the others are
        // appended. Example: lcids 1033, 1046 and 2052 with broadcast LCID 1046 give 1046, 1033,
        // 2052. If several entries match, the last one handled ends up first.
        for (int i = 0; i < data.size(); i ++) {
            String lcid = String.valueOf(data.get(i).getLcid());
            Language language = new Language();
            language.setLcid(lcid);
            language.setLanguageName(data.get(i).getValue());
            language.setLanguageCode(data.get(i).getCode());
            if (lcid.equals(String.valueOf(UserRegionLanguageMgr.getBroacastLanguageLCID()))) {
                languageList.add(0, language);
            } else {
                languageList.add(language);
            }
        }

        return languageList;

    }
}
