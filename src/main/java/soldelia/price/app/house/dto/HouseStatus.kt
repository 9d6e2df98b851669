/*
 * Holds one nullable status string, used as HouseCreationFormWrapper's property status.
 */
package soldelia.price.app.house.dto

data class HouseStatus(val status: String?)
