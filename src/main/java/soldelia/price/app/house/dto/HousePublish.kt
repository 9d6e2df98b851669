/*
 * Holds only a pid string, which has no SerializedName key override.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TStatusWrapper

data class HousePublish(val pid: String) : TStatusWrapper()
