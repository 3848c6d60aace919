// Stands in for com.startapp.android.publish.adsCommon.StartAppSDK (the StartApp SDK is not
// rebuilt).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
