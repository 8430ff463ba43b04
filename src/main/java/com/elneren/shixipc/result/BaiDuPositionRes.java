package com.elneren.shixipc.result;

import java.util.ArrayList;

/**
 * Answer of the GPS service's getUserAndGpsInfoByIDsUtc method: one row of strings per device
 * (the map screen reads longitude at 4, latitude at 5, communication time at 7, moving flag at 8,
 * position time at 15 and the status text at 21).
 */
public class BaiDuPositionRes {

    private ArrayList<ArrayList<String>> records;

    public ArrayList<ArrayList<String>> getRecords() {
        return records;
    }
}
