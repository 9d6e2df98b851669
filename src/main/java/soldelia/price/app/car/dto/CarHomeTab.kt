/*
 * Holds a plain list of CarSection items without any status wrapper.
 */
package soldelia.price.app.car.dto

data class CarHomeTab(
    val data: List<CarSection>
)
