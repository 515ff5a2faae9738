/*
 * Unity player activity that forwards each lifecycle, intent, configuration, back and key callback
 * to the matching static Usdk hook, keeps the screen on, and runs a runtime-permission flow.
 * checkAndRequestPermissions stores the necessary and optional permission sets and a callback.
 * onRequestPermissionsResult reads them later and decides by rechecking only the necessary set.
 * When a necessary permission stays denied, the user is sent to the app's settings page and the
 * activity finishes right after onFailed.
 */
package com.quanovex.usdk.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.collection.ArraySet;
import androidx.core.app.ActivityCompat;

import com.quanovex.usdk.sdk.IPermissionGrantedCallback;
import com.quanovex.usdk.sdk.Usdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class UsdkMainActivity extends UnityPlayerActivity {

    protected final static String TAG = "USDK";

    /**
     * Exposes the inherited mUnityPlayer field to code outside the activity.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    private final String NecessaryPermissionMessage = "应用缺少SDK运行必须的权限！请点击\"应用权限\"，打开所需要的权限。";
    /**
     * Only permission results with this code are handled here, though every result, whatever its
     * code, is still forwarded to Usdk.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    /**
     * Sets, so a permission listed twice in one array is checked once; both sets are cleared and
     * refilled on every checkAndRequestPermissions call.
     */
    private final ArraySet<String> mNecessaryPermissions = new ArraySet<>();
    private final ArraySet<String> mOptionalPermissions = new ArraySet<>();
    /**
     * Set only when a request dialog is started and read in onRequestPermissionsResult; when
     * everything is already granted, the callback is called directly and this field keeps its
     * earlier value.
     */
    private IPermissionGrantedCallback mPermissionGrantedCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "UsdkMainActivity - onCreate");

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so Usdk gets an activity whose base setup is done; the
        // keep-screen-on flag is added afterwards.
        onInitialize(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Hook for subclasses; an override that does not call super never calls Usdk.onCreate.
     */
    protected void onInitialize(Bundle savedInstanceState) {
        Usdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Usdk.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Usdk.onDestroy();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        Usdk.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Usdk.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        Usdk.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Usdk.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Usdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Usdk.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Usdk.onConfigurationChanged(config);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Usdk.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Usdk.onBackPressed();
    }

    @Override
    public void finish() {
        // Usdk is told before the activity finishes; this also runs on the permission-failure path
        // in onRequestPermissionsResult.
        Usdk.finish();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both handlers always run because each result is stored before the OR; the key counts as
        // handled if either returns true.
        boolean result_super = super.onKeyDown(keyCode, event);
        boolean result_usdk = Usdk.onKeyDown(keyCode, event);
        return result_super || result_usdk;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result_super = super.onKeyUp(keyCode, event);
        boolean result_usdk = Usdk.onKeyUp(keyCode, event);
        return result_super || result_usdk;
    }


    /**
     *
     * @param necessaryPermissions ——必须的系统权限列表，未授予时将打开应用设置并结束运行
     * @param optionalPermissions  ——可选的系统权限列表，主要是针对某些可有可免的系统权限请求，比如readPhoneState等
     */
    protected void checkAndRequestPermissions(String[] necessaryPermissions,
                                              String[] optionalPermissions,
                                              IPermissionGrantedCallback permissionGrantedCallback) {
        Log.i(TAG, "UsdkBase::checkAndRequestPermissions");
        // Clearing first keeps sets from an earlier call out of this check; a null array counts as
        // empty.
        mNecessaryPermissions.clear();
        mOptionalPermissions.clear();
        if (necessaryPermissions != null)
            mNecessaryPermissions.addAll(Arrays.asList(necessaryPermissions));
        if (optionalPermissions != null)
            mOptionalPermissions.addAll(Arrays.asList(optionalPermissions));
        // Collects ungranted permissions from both sets. Example: necessary {CAMERA} already
        // granted and optional {READ_PHONE_STATE} not granted means only READ_PHONE_STATE is
        // requested.
        ArrayList<String> permissionsToGrant = new ArrayList<>();
        for (String permission : mNecessaryPermissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToGrant.add(permission);
            }
        }
        for (String permission : mOptionalPermissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToGrant.add(permission);
            }
        }
        // Nothing to request, so the callback fires at once, on this call, and must be non-null
        // here.
        if (permissionsToGrant.size() == 0) {
            Log.i(TAG, "UsdkBase::checkAndRequestPermissions - all permission already granted.");
            permissionGrantedCallback.onSuccess();
        } else {
            StringBuilder strBuffer = new StringBuilder();
            for (String permission: permissionsToGrant) {
                strBuffer.append(permission).append(",");
            }
            Log.i(TAG, "UsdkBase::checkAndRequestPermissions - begin to grant permission: " + strBuffer);
            // Kept for the asynchronous answer, which the system delivers to
            // onRequestPermissionsResult with REQUEST_PERMISSIONS_CODE.
            mPermissionGrantedCallback = permissionGrantedCallback;

            String[] permissionsToGrantArray = new String[permissionsToGrant.size()];
            permissionsToGrant.toArray(permissionsToGrantArray);
            ActivityCompat.requestPermissions(this, permissionsToGrantArray, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "UsdkBase::OnRequestPermissionsResult...");
        // Forwarded before the code filter, so Usdk also sees results of requests made with other
        // codes.
        Usdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS_CODE) return;
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append("UsdkBase::OnRequestPermissionsResult - requestCode: ").append(requestCode).append(", permissions: ");
        for (String permission: permissions) {
            strBuffer.append(permission).append(",");
        }
        strBuffer.append(" grantResults: ");
        for (int gr: grantResults) {
            strBuffer.append(gr).append(",");
        }
        Log.i(TAG, strBuffer.toString());
        // Decides by rechecking the necessary set instead of reading grantResults, so a denied
        // optional permission alone never leads to failure.
        if (hasNecessaryPMSGranted()) {
            if (mPermissionGrantedCallback != null) {
                Log.i(TAG, "UsdkBase::OnRequestPermissionsResult - permissionGrantedCallback onSuccess");
                mPermissionGrantedCallback.onSuccess();
            }
        } else {
            // On failure the callback hears first, then the toast shows, this package's system
            // settings page opens and the activity closes through finish.
            if (mPermissionGrantedCallback != null) {
                mPermissionGrantedCallback.onFailed();
            }
            Toast.makeText(this, NecessaryPermissionMessage, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // No necessary permissions counts as success, even when optional ones were denied.
        if (mNecessaryPermissions.size() <= 0) {
            return true;
        }
        for (String permission: mNecessaryPermissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }





}
