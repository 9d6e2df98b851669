/*
 * Carries the app_config object and extends TStatusWrapper; appConfig is non-null and mutable.
 */
package soldelia.price.app.messenger.service.legacy

import com.google.gson.annotations.SerializedName

data class TAppConfigWrapper(
    @SerializedName("app_config") var appConfig: TAppConfig
) : TStatusWrapper()
