/*
 * Holds one item of an e-commerce order as read from JSON through Gson's @SerializedName mappings,
 * covering product, option, merchant, delivery, price, quantity and pickup data, nearly all kept
 * as strings. Most members only get and set fields. getQuantityDisplay builds styled text that
 * compares the ordered quantity with the actual quantity and pulls labels and a colour from
 * App.appContext. retrieveRemainStock and retrieveSellingPrice prefer the item's own field and
 * otherwise look up the matching option in the nested product detail by ecOptionId. isSelected is
 * a client-side flag that the mappings do not rename.
 */
package soldelia.price.dto;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.R;

public class TEcomOrderItem implements Serializable {

    @SerializedName("product_detail")
    private EcomProductDetail productDetail;

    /**
     * Options mapped from the "option" key, kept apart from productDetail.options, which is the
     * list the retrieve methods search.
     */
    @SerializedName("option")
    private List<EcomOption> options;
    @SerializedName("spec")
    public List<EcomSpecList> specs;
    @SerializedName("spec_count")
    public String specCount;

    /**
     * Starts as false, but because it is a boxed Boolean, setSelected(null) leaves getSelected
     * returning null, so callers that unbox it need a non-null value.
     */
    public Boolean isSelected = false;
    @SerializedName("selling_price")
    public String sellingPrice;
    @SerializedName("display_selling_price")
    public String displaySellingPrice;
    @SerializedName("delivery_description")
    private String deliveryDescription;
    @SerializedName("buy_limit")
    private String buyLimit;
    @SerializedName("off_the_shelf")
    private String offTheShelf;
    @SerializedName("off_the_shelf_reason")
    private String offTheShelfReason;
    @SerializedName("item_warning_message")
    private String itemWarningMessage;
    @SerializedName("display_delivery_method")
    public String displayDeliveryMethod;

    @Expose
    @SerializedName("merchant_name")
    public String merchantName;
    @Expose
    @SerializedName("merchant_id")
    public String merchantId;
    @Expose
    @SerializedName("ec_option_id")
    public String ecOptionId;
    @Expose
    @SerializedName("delivery_fee")
    public String deliveryFee;
    @Expose
    @SerializedName("delivery_fee_count_on")
    public String deliveryFeeCountOn;
    @Expose
    @SerializedName("delivery_free_amount")
    public String deliveryFreeAmount;
    @Expose
    @SerializedName("ec_product_id")
    public String ecProductId;
    /**
     * Gson fills this from "order_item_id" or, when that key is absent, from "id", so both
     * response shapes land in the same field.
     */
    @Expose
    @SerializedName(value = "order_item_id", alternate = {"id"})
    public String orderItemId;
    @Expose
    @SerializedName("product_name")
    public String productName;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("name_en")
    public String nameEn;
    @Expose
    @SerializedName("name_sc")
    public String nameSc;
    @SerializedName("option_name")
    private String optionName;
    @Expose
    @SerializedName("item_selling_price")
    public String itemSellingPrice;
    @Expose
    @SerializedName("item_original_price")
    public String itemOriginalPrice;
    @Expose
    @SerializedName("quantity")
    public String quantity;
    @Expose
    @SerializedName("actual_quantity")
    public String actualQuantity;
    /**
     * Kept separately from actualQuantity; getQuantityDisplay reads only quantity and
     * actualQuantity and never this value.
     */
    @Expose
    @SerializedName("refund_quantity")
    private String refundQuantity;
    @Expose
    @SerializedName("item_total_price")
    public String itemTotalPrice;
    @Expose
    @SerializedName("remain_stock")
    public String remainStock;
    @Expose
    @SerializedName("contact_tel")
    public String contactTel;
    @Expose
    @SerializedName("business_hour")
    public String businessHour;
    @Expose
    @SerializedName("pickup_address")
    public String pickupAddress;
    @Expose
    @SerializedName("image_path")
    public String imagePath;
    @Expose
    @SerializedName("image_path_origin")
    public String imagePathOrigin;
    @Expose
    @SerializedName("image_path_raw")
    public String imagePathRaw;
    @Expose
    @SerializedName("sku")
    public String sku;

    public String getActualQuantity() {
        return actualQuantity;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public String getBuyLimit() {
        return buyLimit;
    }

    /**
     * A null or empty number comes back as "-" so a view always has text to show, while the field
     * itself keeps the raw value.
     */
    public String getContactTel() {
        return TextUtils.isEmpty(contactTel) ? "-" : contactTel;
    }

    public String getDeliveryDescription() {
        return deliveryDescription;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getDeliveryFeeCountOn() {
        return deliveryFeeCountOn;
    }

    public String getDeliveryFreeAmount() {
        return deliveryFreeAmount;
    }

    public String getDisplayDeliveryMethod() {
        return displayDeliveryMethod;
    }

    public String getDisplaySellingPrice() {
        return displaySellingPrice;
    }

    public String getEcOptionId() {
        return ecOptionId;
    }

    public String getEcProductId() {
        return ecProductId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePathOrigin() {
        return imagePathOrigin;
    }

    public String getImagePathRaw() {
        return imagePathRaw;
    }

    public String getItemOriginalPrice() {
        return itemOriginalPrice;
    }

    public String getItemSellingPrice() {
        return itemSellingPrice;
    }

    public String getItemTotalPrice() {
        return itemTotalPrice;
    }

    public String getItemWarningMessage() {
        return itemWarningMessage;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameSc() {
        return nameSc;
    }

    public String getOffTheShelfReason() {
        return offTheShelfReason;
    }

    public String getOptionName() {
        return optionName;
    }

    public List<EcomOption> getOptions() {
        return options;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public EcomProductDetail getProductDetail() {
        return productDetail;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Picks one of three forms. If actualQuantity is null, the result is "x " plus quantity. If
     * the two strings are equal, the result is "x " plus that value. Otherwise the result is
     * spanned text. For example, quantity "3" and actualQuantity "1" give "x 3 => 1 (partial
     * refund label)", with the 3 struck through and the right-hand part in red. actualQuantity "0"
     * gives the full refund label instead.
     */
    public CharSequence getQuantityDisplay() {
        if (actualQuantity == null) {
            return "x " + quantity;
        } else if (TextUtils.equals(quantity, actualQuantity)) {
            return "x " + actualQuantity;
        } else {
            SpannableString originalQuantity = new SpannableString(quantity);
            // The strike covers the whole original quantity string, from 0 to its length.
            originalQuantity.setSpan(new StrikethroughSpan(), 0, originalQuantity.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String status;
            // The numeric check chooses the label: a parsed actual quantity above zero means some
            // units remain (partial refund), and 0, which is also the fallback passed to
            // parseLong, means all were refunded.
            if (MathUtils.parseLong(actualQuantity, 0L) > 0L) {
                status = App.appContext.getString(R.string.pr_outlet_payment_status_partial_refund);
            } else {
                status = App.appContext.getString(R.string.pr_outlet_payment_status_refund);
            }
            SpannableString refundedQuantity = new SpannableString(actualQuantity + " (" + status + ")");
            // The colour is resolved through App.appContext, as the labels above are, so this
            // branch depends on that context being set.
            final int color = ContextCompat.getColor(App.appContext, R.color.priceRed);
            refundedQuantity.setSpan(new ForegroundColorSpan(color), 0, refundedQuantity.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // TextUtils.concat keeps the spans of each piece, which a plain String join would
            // drop.
            return TextUtils.concat("x ", originalQuantity, " => ", refundedQuantity);
        }
    }

    public String getRefundQuantity() {
        return refundQuantity;
    }

    public String getRemainStock() {
        return remainStock;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSku() {
        return sku;
    }

    public String getSpecCount() {
        return specCount;
    }

    public List<EcomSpecList> getSpecs() {
        return specs;
    }

    /**
     * True only when offTheShelf is exactly "1"; null or any other value gives false.
     */
    public Boolean isOutOfStock() {
        return "1".equals(offTheShelf);
    }

    /**
     * Delegates to AppUtils.isNotEmpty on the raw pickupAddress field.
     */
    public Boolean isValidPickupAddress() {
        return AppUtils.isNotEmpty(pickupAddress);
    }

    /**
     * Returns the item's own remainStock when the response carried one. Otherwise it returns the
     * remainStock of the first option in productDetail.options whose id equals ecOptionId. It
     * returns null when there is no product detail, no options or no match.
     */
    public String retrieveRemainStock() {
        if (remainStock != null) {
            return remainStock;
        }
        if (productDetail != null && productDetail.options != null) {
            for (EcomOption option : productDetail.options) {
                // The comparison is called on option.id, so a null ecOptionId matches no option
                // and the method ends with null.
                if (option.id.equals(ecOptionId)) {
                    return option.remainStock;
                }
            }
        }
        return null;
    }

    /**
     * Follows the same lookup as retrieveRemainStock but for price. A non-null sellingPrice wins,
     * even if it is empty. Otherwise the price comes from the option whose id equals ecOptionId.
     */
    public String retrieveSellingPrice() {
        if (sellingPrice != null) {
            return sellingPrice;
        }
        if (productDetail != null && productDetail.options != null) {
            for (EcomOption option : productDetail.options) {
                if (option.id.equals(ecOptionId)) {
                    return option.sellingPrice;
                }
            }
        }
        return null;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryFeeCountOn(String deliveryFeeCountOn) {
        this.deliveryFeeCountOn = deliveryFeeCountOn;
    }

    public void setDeliveryFreeAmount(String deliveryFreeAmount) {
        this.deliveryFreeAmount = deliveryFreeAmount;
    }

    public void setDisplaySellingPrice(String displaySellingPrice) {
        this.displaySellingPrice = displaySellingPrice;
    }

    public void setEcOptionId(String ecOptionId) {
        this.ecOptionId = ecOptionId;
    }

    public void setEcProductId(String ecProductId) {
        this.ecProductId = ecProductId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePathOrigin(String imagePathOrigin) {
        this.imagePathOrigin = imagePathOrigin;
    }

    public void setImagePathRaw(String imagePathRaw) {
        this.imagePathRaw = imagePathRaw;
    }

    public void setItemOriginalPrice(String itemOriginalPrice) {
        this.itemOriginalPrice = itemOriginalPrice;
    }

    public void setItemSellingPrice(String itemSellingPrice) {
        this.itemSellingPrice = itemSellingPrice;
    }

    public void setItemTotalPrice(String itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public void setItemWarningMessage(String itemWarningMessage) {
        this.itemWarningMessage = itemWarningMessage;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameSc(String nameSc) {
        this.nameSc = nameSc;
    }

    public void setOffTheShelfReason(String offTheShelfReason) {
        this.offTheShelfReason = offTheShelfReason;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setProductDetail(EcomProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
