package com.elneren.shixipc.bean;

/**
 * One day folder of a camera's cloud storage: the bucket and keys that reach it, the object key
 * (OsPath) and the day taken from its last path part (OsDate).
 */
public class OsMode {

    private String OsName;
    private String OsID;
    private String OsSe;
    private String OsPoint;
    private String OsPath;
    private String OsDate;

    public void setOsName(String osName) {
        OsName = osName;
    }

    public void setOsID(String osID) {
        OsID = osID;
    }

    public void setOsSe(String osSe) {
        OsSe = osSe;
    }

    public void setOsPoint(String osPoint) {
        OsPoint = osPoint;
    }

    public void setOsPath(String osPath) {
        OsPath = osPath;
    }

    public String getOsDate() {
        return OsDate;
    }

    public void setOsDate(String osDate) {
        OsDate = osDate;
    }
}
