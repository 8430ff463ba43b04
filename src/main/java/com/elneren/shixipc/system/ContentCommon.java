/*
 * Shared constants: the name of the settings preferences file and a global switch for vibrating on
 * taps.
 */
package com.elneren.shixipc.system;

public class ContentCommon {
    /** 保存用户设置的 SharedPreferences 名称 */
    public static final String SHIXLOGUSERPWD = "shix_login_user_pwd";
    /** 点击时是否震动 */
    public static boolean ISVISI = true;
}
