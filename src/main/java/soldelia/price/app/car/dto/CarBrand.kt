package soldelia.price.app.car.dto

import java.io.Serializable

import t.m.e.s.c

/**
 * id is non-null while targetUrl may be null. Serializable, so it can be passed inside serialized
 * state.
 */
data class CarBrand (
    @c("id")
    val id: String,
    @c("name")
    val name: String? = "",
    @c("target_url")
    val targetUrl: String?
) : Serializable
