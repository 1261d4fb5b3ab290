package com.duowan.ark.bind;

import com.duowan.ark.api.ApiHolder;

/**
 * Entry point of the binding package: gives it the log and debug APIs.
 */
public class Entry {
    static ApiHolder sApi;

    public static void init(ApiHolder holder) {
        sApi = holder;
    }
}
