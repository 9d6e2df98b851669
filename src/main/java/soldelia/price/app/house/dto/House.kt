/*
 * A Gson-mapped model of one property listing. Keys named in @SerializedName fill properties with
 * different Kotlin names, and unannotated properties take the JSON key spelled like the property
 * itself. Prices, areas, coordinates, counts and flags are all kept as display strings rather than
 * parsed numbers or booleans, and isBookMarked() turns the bookmark string into a Boolean.
 */
package soldelia.price.app.house.dto

import soldelia.price.dto.TAttributes
import soldelia.price.dto.TImage
import soldelia.price.util.AppUtils
import com.google.gson.annotations.SerializedName

/**
 * Code that builds a House directly must pass bookmarkId, id, displayId, districtDisplay,
 * address1, address2, attributes, contacts and images, since only those lack defaults. Of the
 * rest, only isOwner, status and the three referenceRemark fields may hold null.
 */
data class House(
    @SerializedName("bookmark_id")
    var bookmarkId: String,
    var id: String,
    @SerializedName("id_display")
    var displayId: String,
    @SerializedName("display_name")
    var displayName: String = "",
    @SerializedName("district_display")
    var districtDisplay: String?,
    @SerializedName("address1")
    var address1: String?,
    @SerializedName("address2")
    var address2: String?,
    @SerializedName("building_name")
    var buildingName: String = "",
    var description: String = "",
    var type: String = "",
    @SerializedName("category_type")
    var categoryType: String = "",
    @SerializedName("price1_display")
    var sellPriceDisplay: String = "",
    @SerializedName("price2_display")
    var rentPriceDisplay: String = "",
    @SerializedName("net_area_display")
    var netArea: String = "",
    @SerializedName("net_area_average_price_display")
    var saleableAreaAveragePrice: String = "",
    @SerializedName("building_area_display")
    var buildingArea: String = "",
    @SerializedName("building_area_average_price_display")
    var grossAreaAveragePrice: String = "",
    @SerializedName("image_url")
    var imageUrl: String = "",
    var latitude: String = "",
    var longitude: String = "",
    @SerializedName("zoom_level")
    var zoomLevel: String = "",

    var attributes: List<TAttributes>,
    var contacts: List<TAttributes>,
    var images: List<TImage>?,

    var shortSummary: String = "",
    var interval: String = "",
    var age: String = "",
    var decoration: String = "",
    var way: String = "",
    var view: String = "",
    var floor: String = "",
    var viewCount: String = "",
    @SerializedName("product_intro")
    var productIntro: String = "",
    @SerializedName("facility_summary")
    var facilitySummary: String = "",
    @SerializedName("last_update_date")
    var lastUpdateDate: String = "",
    @SerializedName("is_bookmark")
    var isBookMarked: String = "",
    @SerializedName("report_link")
    var reportLink: String = "",
    var map: String = "",
    @SerializedName("is_owner")
    var isOwner: String? = "",


    var status: String? = "",
    @SerializedName("status_display")
    var statusDisplay: String = "",
    @SerializedName("reference_remark")
    var referenceRemark: String? = "",
    @SerializedName("reference_remark_link")
    var referenceRemarkLink: String? = "",
    @SerializedName("reference_remark_link_text")
    var referenceRemarkLinkText: String? = "",
    @SerializedName("reference_remark_link_text_start")
    var referenceRemarkLinkTextStart: String = "",
    @SerializedName("reference_remark_link_text_end")
    var referenceRemarkLinkTextEnd: String = ""
) {
    // The bookmark flag arrives as a string; "1" means bookmarked.
    fun isBookMarked(): Boolean {
        // An empty string fails the first check. A value such as "0" passes it but fails the
        // equality. Only the exact text "1" gives true, so "true" or " 1" both give false.
        return AppUtils.isNotEmpty(isBookMarked) && isBookMarked == "1"
    }
}
