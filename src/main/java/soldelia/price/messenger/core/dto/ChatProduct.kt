/*
 * Lets chat code read a product's id, creator, image, name, price and statuses the same way,
 * whichever subclass supplies them. Every value is nullable.
 */
package soldelia.price.messenger.core.dto

/**
 * Getters only. Price and its prefix are separate strings, supplied by the subclasses.
 */
abstract class ChatProduct {
    abstract val createdByUserId: String?

    abstract val id: String?

    abstract val imagePath: String?

    abstract val price: String?

    abstract val pricePrefix: String?

    abstract val productName: String?

    abstract val status: String?

    abstract val tradeStatus: String?
}
