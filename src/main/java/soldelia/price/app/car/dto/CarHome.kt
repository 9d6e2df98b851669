/*
 * Holds a mixed list of TypedData items, such as CarBrandList entries.
 */
package soldelia.price.app.car.dto

import soldelia.price.dto.TypedData

data class CarHome(
    val data: List<TypedData>
)
