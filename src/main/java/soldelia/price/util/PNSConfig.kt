/*
 * Stores and reads the last push token under "device_token", with its provider's enum name under
 * "provider", in the "PNS" preferences file. getDeviceToken gives "" while App.appContext is null.
 */
package soldelia.price.util

import android.content.Context
import soldelia.price.app.App
import soldelia.price.app.PushProvider

/** The push token this device last registered, and its provider, kept in the "PNS" preferences. */
object PNSConfig {
    private const val PREFS = "PNS"

    /** "" before a token was registered. */
    @JvmStatic
    fun getDeviceToken(): String = App.appContext?.let { PreferenceHelper.getString(it, PREFS, "device_token", "") } ?: ""

    @JvmStatic
    fun saveToken(context: Context, provider: PushProvider, token: String) {
        PreferenceHelper.putString(context, PREFS, "device_token", token)
        // provider.name stores the constant's name, so renaming a PushProvider constant changes
        // what is stored.
        PreferenceHelper.putString(context, PREFS, "provider", provider.name)
    }
}
