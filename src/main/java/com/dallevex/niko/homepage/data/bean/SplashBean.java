/*
 * Maps the splash config answer: a status code plus a data block whose flashList carries the
 * configs.
 */
package com.dallevex.niko.homepage.data.bean;

import java.util.List;

/**
 * Answer of the splash config request.
 */
public class SplashBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * When absent from the answer, data or flashList stays null.
     */
    public static class DataBean {
        private List<SplashConfigBean> flashList;

        public List<SplashConfigBean> getFlashList() {
            return flashList;
        }
    }
}
