/*
 * Plain holder for one language record: language code, lcid, country code and display name, all
 * strings. Unlike the other beans it does not extend IdBean, so it has no id field.
 */
package huya.com.libdatabase.bean;

/**
 * tb_lcid表,外插表: 语言
 */
public class Language {
    private String languageCode;
    private String lcid;
    private String countryCode;
    private String languageName;

    /**
     * Lets the object be created empty and filled through the setters.
     */
    public Language() {
    }

    /**
     * The order is languageCode, lcid, countryCode, languageName. All four are strings, so
     * swapping two of them still compiles.
     */
    public Language(String languageCode, String lcid, String countryCode, String languageName) {
        this.languageCode = languageCode;
        this.lcid = lcid;
        this.countryCode = countryCode;
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
