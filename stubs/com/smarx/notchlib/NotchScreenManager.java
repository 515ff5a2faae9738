// Stand-in for the notch library: reads the notches from Android's display cutout.
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;

public class NotchScreenManager {

    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        // Before Android 10 this stub reports no notch at all, while the real library also reads
        // vendor-specific notch APIs on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
            if (cutout != null)
                info.notchRects.addAll(cutout.getBoundingRects());
        }
        info.hasNotch = !info.notchRects.isEmpty();
        callback.onResult(info);
    }
}
