package com.elneren.shixipc.csjad;

import com.bytedance.sdk.dp.DPWidgetFactory;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Builds the content SDK's widgets for the screens that show them.
 */
public class DPHolder {
    private static final DPHolder sInstance = new DPHolder();

    public static DPHolder getInstance() {
        return sInstance;
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return DPWidgetFactory.createGrid(params);
    }
}
