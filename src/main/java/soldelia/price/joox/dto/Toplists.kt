/*
 * Chart entry with id, name, images, track count and update time.
 */
package soldelia.price.joox.dto

data class Toplists(
    val id: String,
    val images: List<Image>,
    val name: String,
    val track_num: Int,
    val update_time: String
)
