/*
 * Single required field whose name is used as-is, underscores included.
 */
package soldelia.price.dto

data class HasePaymentParams(
    val Returned_URL: String
)
