package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * The languages content can be shown in.
 */
public class NikoResourceLanguageData {
    private List<NikoStreamerLanguageData.WorldLangDetailList> worldLangDetailList;

    public List<NikoStreamerLanguageData.WorldLangDetailList> getWorldLangDetailList() {
        return worldLangDetailList;
    }
}
