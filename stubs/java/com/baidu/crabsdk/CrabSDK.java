// Stand-in for Baidu's CrabSDK (crash reports, not served by Maven Central): reports nothing.
package com.baidu.crabsdk;

import android.app.Activity;

public class CrabSDK {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
