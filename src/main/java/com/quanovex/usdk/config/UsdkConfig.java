package com.quanovex.usdk.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The channel's settings, read once from the JSON file shipped in the assets. Until initialize
 * runs, or when the file can't be read, every lookup gives its default.
 */
public class UsdkConfig {

    private final static String TAG = "USDK";
    private static final String CONFIG_FILE = "usdk_config.json";
    private static final UsdkConfig instance = new UsdkConfig();

    private JSONObject config = new JSONObject();

    public static UsdkConfig getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            config = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "UsdkConfig::initialize - cannot read " + CONFIG_FILE, e);
        }
    }

    /**
     * The section as a JSON object, or null when the config has none of that name.
     */
    public JSONObject getSection(String section) {
        return config.optJSONObject(section);
    }

    public String getString(String section, String key, String defaultValue) {
        JSONObject values = getSection(section);
        return values == null ? defaultValue : values.optString(key, defaultValue);
    }
}
