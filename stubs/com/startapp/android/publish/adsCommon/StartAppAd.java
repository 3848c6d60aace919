// Stands in for com.startapp.android.publish.adsCommon.StartAppAd (the StartApp SDK is not
// rebuilt): no ad is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
