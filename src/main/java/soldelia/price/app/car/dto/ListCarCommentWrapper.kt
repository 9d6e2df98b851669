/*
 * Nests a ListCarComment under "comment_list" beside TStatusWrapper's status fields, so comments
 * sit two levels deep.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TStatusWrapper

data class ListCarCommentWrapper(
    @SerializedName("comment_list")
    val listComment: ListCarComment
) : TStatusWrapper()
