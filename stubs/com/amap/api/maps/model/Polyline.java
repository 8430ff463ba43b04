// Stand-in for the AMap Polyline: a line on the map with its points (nothing draws it).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private volatile List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    // Keeps a copy: the caller goes on changing its own list.
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    // Read-out for tests.
    public List<LatLng> getPoints() {
        return points;
    }

    public void setVisible(boolean visible) {
    }
}
