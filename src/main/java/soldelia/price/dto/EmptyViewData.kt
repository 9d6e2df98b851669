/*
 * Content for an empty-state view; the drawable, message and action text may each be null.
 */
package soldelia.price.dto

data class EmptyViewData(
    val emptyDrawable: Int?,
    val emptyMsg: String?,
    val emptyActionMsg: String?
)
