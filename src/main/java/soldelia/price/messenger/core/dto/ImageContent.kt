/*
 * Holds an image message's content, whose type defaults to IMG.
 */
package soldelia.price.messenger.core.dto

data class ImageContent(
    var imageId: String?,
    var localImageUri: String? = null,
    override val type: String = "IMG"
) : MessageContent()
