package soldelia.price.app.house.dto

import unnamed.ConfigKey

/**
 * Every field defaults to an empty string, so absent keys leave "" and never null.
 */
data class Contact(@field:ConfigKey(name = "id") var id: String = "",
                   @field:ConfigKey(name = "contact_name") var name: String = "",
                   @field:ConfigKey(name = "tel") var tel: String = "",
                   @field:ConfigKey(name = "email") var email: String = "",
                   @field:ConfigKey(name = "agency") var agency: String = "",
                   @field:ConfigKey(name = "br_no") var brNumber: String = ""
)
