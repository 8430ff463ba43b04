// Stand-in for the DP content SDK: settings of a video grid widget. The stand-in grid is empty and
// raises no events, so the listener is not kept.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        return this;
    }
}
