/*
 * Holds a contact's id, name, phone, email, agency and br_no values, read from JSON by Gson
 * through each field's serialized name.
 */
package soldelia.price.app.house.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every field defaults to an empty string, the class also has a no-argument constructor.
 */
data class Contact(@field:SerializedName("id") var id: String = "",
                   @field:SerializedName("contact_name") var name: String = "",
                   @field:SerializedName("tel") var tel: String = "",
                   @field:SerializedName("email") var email: String = "",
                   @field:SerializedName("agency") var agency: String = "",
                   @field:SerializedName("br_no") var brNumber: String = ""
)
