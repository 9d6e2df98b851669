/*
 * Holds the product fields of a quotation enquiry and lets Android pass them inside a Parcel.
 * writeToParcel writes the six strings in constructor order, and CREATOR reads them back in that
 * same order. A field added or moved on one side must change on the other too.
 */
package soldelia.price.messenger.core.dto

import android.os.Parcel
import android.os.Parcelable

data class QuotationEnquiryMeta(
    val pid: String,
    val productType: String?,
    val mid: String?,
    val title: String?,
    val hongPrice: String?,      // 原來出面HongKong既報價
    val waterPrice: String?            // 原來出面大陸水貨既報價
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(pid)
            writeString(productType)
            writeString(mid)
            writeString(title)
            writeString(hongPrice)
            writeString(waterPrice)
        }
    }
    override fun describeContents() = 0
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR = object: Parcelable.Creator<QuotationEnquiryMeta> {
            override fun newArray(size: Int): Array<QuotationEnquiryMeta?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(source: Parcel): QuotationEnquiryMeta {
                // The first string read is pid, and !! throws if it came back null.
                return QuotationEnquiryMeta(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }
        }
    }
}
