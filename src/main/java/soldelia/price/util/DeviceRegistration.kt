/*
 * Obtains a push token and reports the device to the server through ApiClient. fetchToken blocks
 * on Tasks.await, so it has to run off the main thread, for example inside a CoroutineHelper
 * scope. registerDevice then sends whatever token came back.
 */
package soldelia.price.util

import android.content.Context
import android.os.Build
import com.android.volley.Response
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import soldelia.price.app.App
import soldelia.price.service.ApiClient

/** Registers the device with the app's server when a push service starts. */
object DeviceRegistration {

    /** The token known, else Firebase's (where Google Play services are); "" when none can be had. */
    @JvmStatic
    fun fetchToken(context: Context, known: String?): String {
        if (!known.isNullOrEmpty()) {
            return known
        }
        return try {
            // Tasks.await throws when called on the main thread or when the task fails; in both
            // cases the catch turns that into an empty token.
            if (App.isGooglePlayServicesAvailable(context)) Tasks.await(FirebaseMessaging.getInstance().token) else ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Sends this device's model, OS version and token (may be empty) to the server. */
    @JvmStatic
    fun registerDevice(context: Context, token: String) {
        // Both listeners are empty, so the outcome of the request is not observed by the caller.
        ApiClient.getInstance(context.javaClass.simpleName)
            .registerDevice(Response.Listener<Any> { }, Response.ErrorListener { }, token, Build.MODEL, Build.VERSION.RELEASE)
    }
}
