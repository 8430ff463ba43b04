// Stand-in for the DP content SDK: builds the video grid widget. With no content service behind it,
// the grid's fragment is a plain empty fragment (one per widget).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public class DPWidgetFactory {

    public static IDPWidget createGrid(DPWidgetGridParams params) {
        final Fragment fragment = new Fragment();
        return new IDPWidget() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }
}
