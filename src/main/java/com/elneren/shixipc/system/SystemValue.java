/*
 * Process-wide mutable state in static fields, including the camera list that NUIMainActivity
 * edits when a device is deleted, and flags shared across screens.
 */
package com.elneren.shixipc.system;

import com.elneren.shixipc.bean.CameraParamsBean;

import java.util.ArrayList;

public class SystemValue {
    public static int isFirstRestart = 0;
    public static boolean isBUYCloud = false;
    public static boolean isApMode = false;
    public static boolean isInitCSJ = false;
    public static String str_CloudDid = "";
    /** 摄像机列表 */
    public static ArrayList<CameraParamsBean> arrayList = new ArrayList<CameraParamsBean>();
    public static int position = 0;
}
