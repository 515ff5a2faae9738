// Stand-in for the notch library: the notch info it reports and the callback that receives it.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {

    class NotchScreenInfo {
        public boolean hasNotch;
        /** The notches' bounds in screen pixels; never null. */
        public List<Rect> notchRects = new ArrayList<>();
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }
}
