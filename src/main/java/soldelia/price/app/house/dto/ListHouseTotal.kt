/*
 * Carries a house total as a nullable string, kept in the form it arrives in JSON.
 */
package soldelia.price.app.house.dto

data class ListHouseTotal(
    var total: String?
) {
}
