/*
 * Describes one payment method's settings as read by Gson, with each property bound to the
 * snake_case JSON key in its annotation. On/off flags are kept as strings rather than booleans.
 * Because every parameter has a default, missing keys keep those defaults, and selectable defaults
 * to "1".
 */
package soldelia.price.dto

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PaymentConfig(
    @SerializedName("turn_on")
    val turnOn : String = "",
    @SerializedName("turn_on_kount")
    val turnOnKount : String = "",
    @SerializedName("kount_merchant_id")
    val kountMerchantId : String = "",
    @SerializedName("selectable")
    val selectable : String = "1",
    @SerializedName("name")
    val name : String = "",
    @SerializedName("terms")
    val terms : String = "",
    @SerializedName("confirm_tnc")
    val confirmTnc : String = "",
    @SerializedName("payment_method_tnc")
    val paymentMethodTnc : String = "",
    @SerializedName("details")
    val details : String = "",
    @SerializedName("title")
    val specialPromoteTitle : String = "",
    @SerializedName("description")
    val specialPromoteDesc : String = "",
    @SerializedName("image")
    val specialPromoteImage : String = ""): Serializable {
    /**
     * Only the exact string "1" counts as required; any other value such as "0" or "true" yields
     * false.
     */
    fun requireConfirmTnc(): Boolean {
        return confirmTnc == "1"
    }
}
