/*
 * Status block of a response; the code falls back to 0 when not supplied.
 */
package soldelia.price.dto

data class ApiStatus(
    val code: Int = 0,
    val message: String?,
    val type: String?
)
