/*
 * Holds a contact's name, email, two phone numbers with a wtsapp flag for each, plus a general
 * wtsapp flag, a message and a description.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson reads name, email and telNoOne from either of two keys, so contact_tel fills telNoOne just
 * as tel_no_1 does; writing uses the first key.
 */
data class CarContact(
    @SerializedName("id") val id: String?,
    @SerializedName(value = "name", alternate = ["contact_name"]) val name: String?,
    @SerializedName(value = "email", alternate = ["contact_email"]) val email: String?,
    @SerializedName(value = "tel_no_1", alternate = ["contact_tel"]) val telNoOne: String?,
    @SerializedName("tel_no_is_wtsapp") val telNoIsWtsapp: Boolean?,
    @SerializedName("tel_no_1_is_wtsapp") val telNoOneIsWtsapp: Boolean?,
    @SerializedName("tel_no_2") val telNoTwo: String?,
    @SerializedName("tel_no_2_is_wtsapp") val telNoTwoIsWtsapp: Boolean?,
    @SerializedName("wtsapp_message") val wtsappMesssage: String?,
    @SerializedName("description") val description: String?
)
