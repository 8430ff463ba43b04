/*
 * Holds the colour resource used to tint the top status bar.
 */
package com.elneren.shixipc.system;

import com.elneren.shixipc.R;

public class StyleCommon {
    /** 顶部状态栏颜色 */
    public static int Color_All_Top_StatuBar_Bg = R.color.color_top_statubar_bg;
}
