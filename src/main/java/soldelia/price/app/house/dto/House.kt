package soldelia.price.app.house.dto

import soldelia.price.dto.TAttributes
import soldelia.price.dto.TImage
import unnamed.AppUtil
import unnamed.ConfigKey

data class House(
    @ConfigKey("bookmark_id")
    var bookmarkId: String,
    var id: String,
    @ConfigKey("id_display")
    var displayId: String,
    @ConfigKey("display_name")
    var displayName: String = "",
    @ConfigKey("district_display")
    var districtDisplay: String?,
    @ConfigKey("address1")
    var address1: String?,
    @ConfigKey("address2")
    var address2: String?,
    @ConfigKey("building_name")
    var buildingName: String = "",
    var description: String = "",
    var type: String = "",
    @ConfigKey("category_type")
    var categoryType: String = "",
    @ConfigKey("price1_display")
    var sellPriceDisplay: String = "",
    @ConfigKey("price2_display")
    var rentPriceDisplay: String = "",
    @ConfigKey("net_area_display")
    var netArea: String = "",
    @ConfigKey("net_area_average_price_display")
    var saleableAreaAveragePrice: String = "",
    @ConfigKey("building_area_display")
    var buildingArea: String = "",
    @ConfigKey("building_area_average_price_display")
    var grossAreaAveragePrice: String = "",
    @ConfigKey("image_url")
    var imageUrl: String = "",
    var latitude: String = "",
    var longitude: String = "",
    @ConfigKey("zoom_level")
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
    @ConfigKey("product_intro")
    var productIntro: String = "",
    @ConfigKey("facility_summary")
    var facilitySummary: String = "",
    @ConfigKey("last_update_date")
    var lastUpdateDate: String = "",
    @ConfigKey("is_bookmark")
    var isBookMarked: String = "",
    @ConfigKey("report_link")
    var reportLink: String = "",
    var map: String = "",
    @ConfigKey("is_owner")
    var isOwner: String? = "",


    var status: String? = "",
    @ConfigKey("status_display")
    var statusDisplay: String = "",
    @ConfigKey("reference_remark")
    var referenceRemark: String? = "",
    @ConfigKey("reference_remark_link")
    var referenceRemarkLink: String? = "",
    @ConfigKey("reference_remark_link_text")
    var referenceRemarkLinkText: String? = "",
    @ConfigKey("reference_remark_link_text_start")
    var referenceRemarkLinkTextStart: String = "",
    @ConfigKey("reference_remark_link_text_end")
    var referenceRemarkLinkTextEnd: String = ""
) {
    // The bookmark flag arrives as a string; "1" means bookmarked.
    fun isBookMarked(): Boolean {
        // An empty string or any value other than "1", such as "0" or "true", gives false.
        return AppUtil.isNotEmpty(isBookMarked) && isBookMarked == "1"
    }
}
