// Stand-in for the AMap Marker: a marker on the map with its position (nothing draws its image or shows it).
package com.amap.api.maps.model;

public class Marker {

    private volatile LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
    }
}
