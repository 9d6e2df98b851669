/*
 * Gathers analytics tracking fields through a fluent Builder. Each setter stores one value and
 * returns the same Builder for chaining, and build() then copies every value into the immutable
 * data class. The createDate setter normalizes dates on the way in, and screenGenericValue joins
 * several fields into one pipe-separated key.
 */
package soldelia.price.dto

import soldelia.price.util.AppUtils

import java.text.ParseException
import java.text.SimpleDateFormat

import soldelia.price.app.App

data class FAFBTrackingParam(
        val screenName: String?,
        val section: String?,
        val navigation: FAFBTrackingParamNavigation?,
        val itemValue: String?,
        val product: String?,
        val createDate: String?,
        val id: String?,
        val language: String?,
        val productName: String?,
        val campaignName: String?,
        val placeNo: String?,
        val parameter: String?,
        val value: String?) {
    /**
     * Nulls become the text null, and itemValue and product are joined with no separator:
     * screenName "home", navigation null, id "7", itemValue "a" and product "b" give
     * "home|null|7|ab".
     */
    val screenGenericValue: String
        get() = "$screenName|$navigation|$id|$itemValue$product"

    class Builder {
        /**
         * String fields start as empty text, so build() returns "" for any field that was never
         * set; only navigation starts as null.
         */
        private var screenName: String? = ""
        private var section: String? = ""
        private var navigation: FAFBTrackingParamNavigation? = null
        private var itemValue: String? = ""
        private var product: String? = ""
        private var createDate: String? = ""
        private var id: String? = ""
        /**
         * This runs when each Builder is created, so App.appContext must already be available, and
         * no setter changes it afterward.
         */
        private var language: String? = AppUtils.getLanguage(App.appContext)
        private var productName: String? = ""
        private var campaignName: String? = ""
        private var placeNo: String? = ""
        /**
         * This field is named param here but is passed as the constructor's parameter argument.
         */
        private var param: String? = ""
        private var value: String? = ""

        fun screenName(screenName: String?): Builder {
            this.screenName = screenName
            return this
        }

        fun section(section: String?): Builder {
            this.section = section
            return this
        }

        fun navigation(navigation: FAFBTrackingParamNavigation?): Builder {
            this.navigation = navigation
            return this
        }

        fun itemValue(itemValue: String?): Builder {
            this.itemValue = itemValue
            return this
        }

        fun product(product: String?): Builder {
            this.product = product
            return this
        }

        // Reformats the date to yyyy-MM-dd; keeps the given value if it cannot be parsed
        fun createDate(createDate: String?, pattern: String?): Builder {
            var temp = createDate
            // Null or empty input skips parsing and is stored unchanged.
            if (AppUtils.isNotEmpty(createDate)) {
                // The caller supplies the input pattern, while the output always uses yyyy-MM-dd.
                // Both formatters use the default locale and lenient parsing, so out-of-range
                // fields roll over instead of failing.
                val sdf = SimpleDateFormat(pattern)
                val sfmt = SimpleDateFormat("yyyy-MM-dd")
                try {
                    temp = sfmt.format(sdf.parse(createDate))
                } catch (e: ParseException) {
                    // Only ParseException is caught, and temp keeps the original text.
                    e.printStackTrace()
                }
            }
            this.createDate = temp
            return this
        }

        fun id(id: String?): Builder {
            this.id = id
            return this
        }

        fun productName(productName: String?): Builder {
            this.productName = productName
            return this
        }

        fun placeNo(placeNo: String?): Builder {
            this.placeNo = placeNo
            return this
        }

        fun campaignName(campaignName: String?): Builder {
            this.campaignName = campaignName
            return this
        }

        fun param(param: String?): Builder {
            this.param = param
            return this
        }

        fun value(value: String?): Builder {
            this.value = value
            return this
        }

        fun build(): FAFBTrackingParam {
            // The arguments are positional and must follow the constructor's declared order, so a
            // new field has to be added in both places.
            return FAFBTrackingParam(screenName,
                    section,
                    navigation,
                    itemValue,
                    product,
                    createDate,
                    id,
                    language,
                    productName,
                    campaignName,
                    placeNo,
                    param,
                    value)
        }

    }
}
