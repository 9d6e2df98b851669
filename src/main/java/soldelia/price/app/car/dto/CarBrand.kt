/*
 * Identifies a car brand by id and name, with an optional target URL, mapped from JSON keys.
 */
package soldelia.price.app.car.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CarBrand (
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("target_url")
    val targetUrl: String?
) : Serializable
