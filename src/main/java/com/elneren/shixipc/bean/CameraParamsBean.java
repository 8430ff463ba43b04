package com.elneren.shixipc.bean;

/**
 * One camera of the list in SystemValue.arrayList: its device id and its P2P connection status
 * (2 = online).
 */
public class CameraParamsBean {

    private String dev_Did;
    private int dev_p2pstatus;

    public CameraParamsBean(String dev_Did, int dev_p2pstatus) {
        this.dev_Did = dev_Did;
        this.dev_p2pstatus = dev_p2pstatus;
    }

    public String getDev_Did() {
        return dev_Did;
    }

    public int getDev_p2pstatus() {
        return dev_p2pstatus;
    }
}
