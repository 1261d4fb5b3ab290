package com.dallevex.niko.common.bean;

import java.util.List;

/**
 * One page of a paged list response.
 */
public class NikoPageRsp<T> {
    private int currentPage;
    private int totalPage;
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
