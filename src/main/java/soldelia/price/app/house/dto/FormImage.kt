package soldelia.price.app.house.dto

import unnamed.ConfigKey

/**
 * Each property defaults to an empty string, so a missing key yields "" rather than null.
 */
data class FormImage(
    @ConfigKey("image_url")
    val imageUrl: String? = "",
    @ConfigKey("image_path")
    val imagePath: String? = "",
    @ConfigKey("image_id")
    val imageId: String? = ""
)
