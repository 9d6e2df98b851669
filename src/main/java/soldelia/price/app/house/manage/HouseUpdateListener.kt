/*
 * Takes a reloaded house, writes it into the held list at the stored position, then republishes
 * the list wrapper to the view model's observers.
 */
package soldelia.price.app.house.manage

import soldelia.price.app.house.dto.House
import soldelia.price.app.house.dto.ListHouse
import soldelia.price.event.AppEvents
import io.reactivex.functions.Consumer

internal class HouseUpdateListener(
        private val position: Int,
        private val houses: ArrayList<House>,
        private val model: HouseMyListViewModel,
        private val event: AppEvents.HouseUpdatedEvent,
        private val listHouse: ListHouse
) : Consumer<House> {

    override fun accept(t: House) {
        // position must still be in range, or ArrayList.set throws.
        houses[position] = t
        model.houses.value = listHouse
    }
}
