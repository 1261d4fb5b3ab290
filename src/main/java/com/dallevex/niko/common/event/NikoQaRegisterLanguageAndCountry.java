package com.dallevex.niko.common.event;

/** The language and country the push channel was last subscribed with (QA debug screen). */
public class NikoQaRegisterLanguageAndCountry {
    public final String languageId;
    public final String country;

    public NikoQaRegisterLanguageAndCountry(String languageId, String country) {
        this.languageId = languageId;
        this.country = country;
    }
}
