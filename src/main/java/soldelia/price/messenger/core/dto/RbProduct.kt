/*
 * Holds one product record in which every field, prices included, is a nullable string, so any
 * absent value stays null.
 */
package soldelia.price.messenger.core.dto

data class RbProduct(
    val id: String?,
    val imagePath: String?,
    val brand: String?,
    val model: String?,
    val pricePrefix: String?,
    val createdByUserId: String?,
    val status: String?,
    val hongPrice: String?,
    val waterPrice: String?,
    val messageLabel: String?,
    val categoryId: String?,
    val price: String?,
    val priceType: String?,
    val priceId: String?
)
