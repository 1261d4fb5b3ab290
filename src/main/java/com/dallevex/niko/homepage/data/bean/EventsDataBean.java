package com.dallevex.niko.homepage.data.bean;

import java.util.List;

/**
 * The event schedule of a game category.
 */
public class EventsDataBean {

    public int code;
    public Data data;

    public static class Data {
        private List<Object> scheduleViewList;

        public List<Object> getScheduleViewList() {
            return scheduleViewList;
        }
    }
}
