@file:JvmName("HouseBookmark")

package soldelia.price.app

import soldelia.price.app.house.dto.House

/** House's bookmark flag as a Boolean, for Java callers (House has two isBookMarked() getters). */
fun bookmarked(house: House): Boolean = house.isBookMarked()
