package com.quanovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.quanovex.plugin.PlatformMainActivity;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts the app as Android does (UsdkApplication, then PlatformMainActivity), taps dialog
 * buttons as the user does and reads what reached Unity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<PlatformMainActivity> controller;
    protected PlatformMainActivity activity;

    /** Starts the app and answers the privacy dialog with the given button. */
    protected PlatformMainActivity start(String privacyAnswer) {
        controller = Robolectric.buildActivity(PlatformMainActivity.class).setup();
        activity = controller.get();
        tap(privacyAnswer);
        return activity;
    }

    protected static void tap(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && text.contentEquals(button.getText())) {
                    button.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no button '" + text + "' on a dialog showing");
    }

    /** The last message sent to Unity as {"code","data"}, or null when none was sent. */
    protected static JSONObject lastUnityMessage() throws Exception {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
        if (items.isEmpty()) return null;
        String message = items.get(items.size() - 1).msg;
        return new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
    }

    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg != null && item.msg.contains(text)) return true;
        return false;
    }
}
