package com.elneren.shixipc.result;

import com.amap.api.maps.model.LatLng;

/**
 * One point of a track: its time (milliseconds, as text), speed (km/h, as text) and position.
 */
public class TrackInfoBean {

    private String time;
    private String speed;
    private LatLng latLng;

    public TrackInfoBean(String time, String speed, LatLng latLng) {
        this.time = time;
        this.speed = speed;
        this.latLng = latLng;
    }

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
