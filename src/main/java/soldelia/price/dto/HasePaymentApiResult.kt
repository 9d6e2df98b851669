/*
 * Gson-read payment API result; its two helpers format the status and return message into error
 * text.
 */
package soldelia.price.dto

import com.google.gson.annotations.SerializedName
import soldelia.price.base.dto.TStatus

data class HasePaymentApiResult(
    @SerializedName("order_no")
    val orderId: String?,
    @SerializedName("api_return_message")
    val apiReturnMessage: String?,
    val status: TStatus?
) {
    fun getFormattedErrorMessage(): String {
        // A null status or message appears as the text null.
        return "Code: ${status?.message} \n $apiReturnMessage"
    }

    fun getErrorCodeWithRef(): String {
        return "Ref: (${status?.code})"
    }
}
