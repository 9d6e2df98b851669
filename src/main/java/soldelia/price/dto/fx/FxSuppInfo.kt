/*
 * Gson-mapped supplementary FX text: a remark plus terms and product page links, each possibly
 * null.
 */
package soldelia.price.dto.fx

import com.google.gson.annotations.SerializedName

data class FxSuppInfo(
    @SerializedName("remark") val remark: String?,
    @SerializedName("tncLink") val tncLink: String?,
    @SerializedName("productPageLink") val productPageLink: String?)
