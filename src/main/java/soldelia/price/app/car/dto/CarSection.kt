/*
 * Describes one section of a car JSON response for Gson: each snake_case key maps through
 * @SerializedName to a camelCase property, with the section's car list under "content" and its
 * promotion under "promotion".
 */
package soldelia.price.app.car.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.dto.TypedData

/**
 * Overrides the type property from TypedData; fields without a default still need an argument when
 * built in code, though each accepts null.
 */
data class CarSection(
    override val type: String?,
    @SerializedName("url_params")
    val urlParams: String? = "",
    @SerializedName("section_desc")
    val sectionDesc: String? = "",
    @SerializedName("section_extra_icon")
    val sectionExtraIcon: String?,
    @SerializedName("section_extra_label")
    val sectionExtraLabel: String?,
    @SerializedName("section_name")
    val sectionName: String? = "",
    @SerializedName("section_id")
    val sectionId: String? = "",
    @SerializedName("row_number_web")
    val rowNumberWeb: String? = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("direction")
    val direction: String? = "",
    @SerializedName("content")
    val listCar: ListCar?,
    @SerializedName("promotion")
    val promotion: CarPromotion?,
    @SerializedName("target_url")
    val targetUrl: String?,
    @SerializedName("ga_name")
    val gaName: String?,
    @SerializedName("category_id")
    val categoryId: String = "",


    @SerializedName("ptype")
    val ptype: String = ""
) : TypedData()
