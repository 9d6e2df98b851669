/*
 * Gson-mapped flag saying whether the user is in the target audience, plus its void type, made
 * Serializable so the whole object can be passed on.
 */
package soldelia.price.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class EcomTargetAudience(
    @SerializedName("is_target_audience")
    val isTargetAudience: Boolean,
    @SerializedName("void_type")
    val voidType: String
) : Serializable
