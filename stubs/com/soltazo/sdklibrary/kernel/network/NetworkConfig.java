package com.soltazo.sdklibrary.kernel.network;

import android.content.Context;
import android.preference.PreferenceManager;

import com.soltazo.sdklibrary.SDKInstance;

/**
 * Stand-in for the JOOX SDK's network settings (not served by a registry). The JOOX open API is
 * reached below the app's API address setting ("api_base_url", which tests and the start command
 * point at the stub server) + "joox/".
 */
public final class NetworkConfig {
    public static String g() {
        Context context = SDKInstance.getmInstance().getmContext();
        return PreferenceManager.getDefaultSharedPreferences(context).getString("api_base_url", "") + "joox/";
    }
}
