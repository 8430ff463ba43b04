package com.elneren.shixipc.result;

import java.util.List;

/**
 * Answer of the GPS service's getHistoryMByMUtcNew method: the track of a time span as a point string
 * ("lng,lat,time,speed" per point, points split by ';').
 */
public class TrackRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String point;

        public String getPoint() {
            return point;
        }
    }
}
