/*
 * Holds the list of creation forms from the "result" key and an optional property status, both
 * read by Gson.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper
import com.google.gson.annotations.SerializedName

data class HouseCreationFormWrapper(
    @SerializedName("result")
    val forms: List<Form>,
    @SerializedName("property_status")
    val houseStatus: HouseStatus?
) : TStatusWrapper()
