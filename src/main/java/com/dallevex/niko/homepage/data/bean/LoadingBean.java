package com.dallevex.niko.homepage.data.bean;

/**
 * Loading state of the living room: whether the stream has already been loaded once.
 */
public class LoadingBean {

    private boolean notFirst;

    public boolean isNotFirst() {
        return notFirst;
    }

    public void setNotFirst(boolean notFirst) {
        this.notFirst = notFirst;
    }
}
