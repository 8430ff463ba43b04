// Stand-in for the AMap Polyline: a line on the map with its points, width, colour and visibility.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private volatile List<LatLng> points;
    private final float width;
    private final int color;
    private volatile boolean visible;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        visible = options.visible;
    }

    // Keeps a copy: the caller goes on changing its own list.
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
