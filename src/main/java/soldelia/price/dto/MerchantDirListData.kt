/*
 * Holds one merchant directory entry as Gson reads it from the JSON keys named in the annotations,
 * and derives display values from it. Category names are joined into one line. The level code is
 * mapped to a localized label through the app context's resources. The merchant type code,
 * together with the address, decides whether the entry counts as a normal or an online shop.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.app.App
import soldelia.price.app.R

data class MerchantDirListData(
        @SerializedName("merchant_id") val merchantId: String?,
        @SerializedName("merchant_name") val merchantName: String?,
        val url: String?,
        @SerializedName("logo_url") val logoUrl: String?,
        val tel: String?,
        @SerializedName("business_hour") val businessHour: String?,
        val addr: String?,
        @SerializedName("branch_id") val branchId: String?,
        @SerializedName("zone_name") val zoneName: String?,
        @SerializedName("category") val category: List<Category>?,
        @SerializedName("level") val level: String?,
        @SerializedName("merchant_type") val merchantType: String?
)
{
    fun getCategoryName(): String
    {
        // A null or empty category list gives an empty string.
        if (category != null && category.isNotEmpty())
        {
            val categoryNameBuilder = StringBuilder()
            for (i in category.indices)
            {
                // The separator goes before every name but the first, so categories "A" and "B"
                // give "A • B".
                if (i >= 1)
                {
                    categoryNameBuilder.append(" • ")
                }
                categoryNameBuilder.append(category[i].name)
            }
            return categoryNameBuilder.toString()
        }
        return ""
    }

    fun getMerchantLevel(): String?
    {
        return when (level)
        {
            // A missing or blank level gets the general label, and codes "0" to "5" each get their
            // own label; any other value is returned unchanged.
            null, "" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level)
            "0" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_0)
            "1" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_1)
            "2" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_2)
            "3" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_3)
            "4" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_4)
            "5" -> App.getAppContext().resources.getString(R.string.pr_general_merchant_level_5)
            else -> level
        }
    }

    fun isNormalShop(): Boolean
    {
        // A type "N" entry with a null or empty address is not treated as a normal shop.
        return merchantType == "N" && !addr.isNullOrEmpty()
    }

    fun isOnlineShop(): Boolean
    {
        return merchantType == "O"
    }
}
