/*
 * Single-instance holder that first stores a push token for its provider locally, then reports it
 * to the server through ApiClient with listeners that ignore both success and failure.
 */
package com.soldelia.pns

import android.content.Context
import com.android.volley.Response
import soldelia.price.app.PushProvider
import soldelia.price.service.ApiClient
import soldelia.price.util.PNSConfig

/** Keeps the device's push token and sends each new one to the app's server. */
enum class PNSManager {
    Instance;

    fun registerToken(context: Context, provider: PushProvider, token: String) {
        PNSConfig.saveToken(context, provider, token)
        ApiClient.getInstance(PNSManager::class.java.simpleName)
            .registerToken(Response.Listener<Any> { }, Response.ErrorListener { }, provider.name, token)
    }
}
