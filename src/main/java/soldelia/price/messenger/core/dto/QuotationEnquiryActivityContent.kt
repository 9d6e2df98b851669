/*
 * Message payload wrapping quotation enquiry metadata; type defaults to QUOTATION_ENQUIRY.
 */
package soldelia.price.messenger.core.dto

data class QuotationEnquiryActivityContent(
    val meta: QuotationEnquiryMeta,
    override val type: String = "QUOTATION_ENQUIRY"
) : MessageContent()
