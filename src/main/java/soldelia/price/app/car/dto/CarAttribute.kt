package soldelia.price.app.car.dto

import t.m.e.s.c

/**
 * isShowInList is a nullable string, not a Boolean, so callers decide how to read its value.
 */
data class CarAttribute (
    @c("id")
    val id: String?,
    @c("unit")
    val unit: String? = "",
    @c("is_show_in_list")
    val isShowInList: String?,
    @c("image_path")
    val imagePath: String? = "",
    @c("name")
    val name: String? = "",
    @c("value")
    val value: String? = ""
) {}
