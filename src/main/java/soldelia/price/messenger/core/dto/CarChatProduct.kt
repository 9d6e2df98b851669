/*
 * Holds a car listing shown in chat and derives its ChatProduct price, name and trade status from
 * the raw fields.
 */
package soldelia.price.messenger.core.dto

data class CarChatProduct(
    override val id: String,
    override val imagePath: String?,
    val title: String?,
    val brand: String?,
    val model: String?,
    val originalPrice: String?,
    val discountPrice: String?,
    val categoryId: String?,
    override val pricePrefix: String?,
    override val createdByUserId: String?,
    override val status: String?) : ChatProduct() {

    /**
     * Prefers the discount price, and falls back to originalPrice when the discount is null or
     * empty.
     */
    override val price: String?
        get() = if(discountPrice.isNullOrEmpty()) originalPrice else discountPrice
    override val productName: String
        get() {
            // Category "1" joins brand and model, a null category gives an empty name, and any
            // other category uses the title.
            return  when(categoryId) {
                null -> ""
                "1" -> "$brand $model"
                else -> title.toString()
            }
        }
    override val tradeStatus: String?
        get() = status
}
