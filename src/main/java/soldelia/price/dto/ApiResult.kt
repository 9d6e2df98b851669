/*
 * Generic response wrapper pairing a status with an optional payload that defaults to null.
 */
package soldelia.price.dto

data class ApiResult<T>(val status: ApiStatus, val result: T? = null)
