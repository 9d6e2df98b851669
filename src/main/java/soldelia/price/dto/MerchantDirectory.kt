/*
 * Carries the directory home-page list and the by-directory merchant list, plus the status fields
 * inherited from TStatusWrapper.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName

data class MerchantDirectory(
        @SerializedName("list_merchant_directory_home_page") val merchantDirectoryHome: List<MerchantDirHome>,
        @SerializedName("list_merchant_by_directory") val merchantDirectoryList: MerchantDirList

) : TStatusWrapper()
