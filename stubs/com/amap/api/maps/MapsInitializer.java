// Stand-in for the AMap maps initializer: the privacy consent calls gate the native SDK;
// with no SDK behind the stand-in there is nothing to gate, so they only return.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
