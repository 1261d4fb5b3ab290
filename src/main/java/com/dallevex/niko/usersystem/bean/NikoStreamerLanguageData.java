/*
 * A list of languages, each entry with an lcid number, a display value and a code. Both the list
 * and its entries are Serializable, so the whole list can be passed as one Serializable value. The
 * nested entry type is also reused by the content-language data.
 */
package com.dallevex.niko.usersystem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The languages an anchor may broadcast in.
 */
public class NikoStreamerLanguageData implements Serializable {
    private List<WorldLangDetailList> worldLangDetailList;

    public List<WorldLangDetailList> getWorldLangDetailList() {
        return worldLangDetailList;
    }

    public static class WorldLangDetailList implements Serializable {
        private int lcid;
        private String value;
        private String code;

        public int getLcid() {
            return lcid;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }
    }
}
