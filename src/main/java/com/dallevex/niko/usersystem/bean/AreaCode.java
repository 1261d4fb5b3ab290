package com.dallevex.niko.usersystem.bean;

import java.util.List;

/**
 * The phone area codes of the countries (assets/country_area.json), in rows under letter headers.
 */
public class AreaCode {
    public List<Data> data;

    public static class Data {
        /** the country's name, or the letter of a header row */
        public String name;
        /** phone area code, e.g. "62" */
        public String code;
        /** ISO country code, e.g. "ID" */
        public String countryCode;
        /** a letter header row */
        public boolean isKey;
    }
}
