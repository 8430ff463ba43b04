package com.elneren.shixipc.gridview;

import java.util.Comparator;

/**
 * Orders grid items by day, newest day first. The days are yyyy-MM-dd strings, so their text
 * order is their date order.
 */
public class YMComparator implements Comparator<GridItem> {

    @Override
    public int compare(GridItem o1, GridItem o2) {
        return o2.getTime().compareTo(o1.getTime());
    }
}
