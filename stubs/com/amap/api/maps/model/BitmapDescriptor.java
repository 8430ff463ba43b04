// Stand-in for the AMap BitmapDescriptor: names a marker or line image, either a drawable
// resource of the app or a default marker of a hue.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    // 0 for a default marker.
    public int getResourceId() {
        return resourceId;
    }

    public float getHue() {
        return hue;
    }
}
