/*
 * Wraps a possibly null list of car products for chat.
 */
package soldelia.price.messenger.core.dto

data class CarProductList(val products: List<CarChatProduct>?)
