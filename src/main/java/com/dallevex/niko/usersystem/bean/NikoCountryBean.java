/*
 * Holds a country's names across languages: valueLang as a single string, and valueEntityList with
 * one ValueEntity per language id and its text. Both are read-only here.
 */
package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * A country's name in each language.
 */
public class NikoCountryBean {
    private String valueLang;
    private List<ValueEntity> valueEntityList;

    public String getValueLang() {
        return valueLang;
    }

    public List<ValueEntity> getValueEntityList() {
        return valueEntityList;
    }

    public static class ValueEntity {
        private int langId;
        private String value;

        public int getLangId() {
            return langId;
        }

        public String getValue() {
            return value;
        }
    }
}
