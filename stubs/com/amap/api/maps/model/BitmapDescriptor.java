// Stand-in for the AMap BitmapDescriptor: names a marker or line image; with nothing drawn it carries nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
