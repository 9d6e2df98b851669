/*
 * Holds one comment record, mapping snake_case JSON keys to fields; only id is declared non-null,
 * and every other field may be absent.
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName

data class CarComment(
    @SerializedName("id") val id: String,
    @SerializedName("member_id") val memberId: String?,
    @SerializedName("created_by_member_id") val createdByMemberId: String?,
    @SerializedName("creation_date") val creationDate: String?,
    @SerializedName("member_name") val memberName: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("status") val status: String?
)
