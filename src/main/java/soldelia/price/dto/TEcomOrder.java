/*
 * Holds one e-commerce order as Gson fills it from JSON, and turns its string status codes into
 * flags and localized labels. Each field is mapped from the JSON key named in @SerializedName and
 * has a getter and a setter. Most of the logic reads three fields: paymentStatus, deliveryStatus
 * and redeemStatus. Each of the three public status-label methods first checks paymentStatus. For
 * codes other than "S" or "PR" it hands off to the private getDeliveryOrRedeemStatusName.
 * Otherwise it picks a delivery-status or redeem-status string resource by the type of one
 * delivery-method object: delivery, oldDelivery or shopDeliveryMethod.
 */
package soldelia.price.dto;

import android.content.Context;
import android.text.TextUtils;

import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;

import java.io.Serializable;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serializable lets an order travel in Java-serialized form. Serialization also walks the
 * referenced bill, merchant, delivery objects and items, so those must be serializable when
 * present.
 */
public class TEcomOrder
  implements Serializable
{
  @Expose@SerializedName("bill")
  public EcomFeeList bill;

  @SerializedName("business_hour")
  public String businessHour;

  @Expose@SerializedName("cart_id")
  public String cartId;

  @SerializedName("collection_description")
  public String collectionDescription;

  @Expose@SerializedName("collection_end_date")
  public String collectionEndDate;

  @Expose@SerializedName("collection_start_date")
  public String collectionStartDate;

  @SerializedName("contact_tel")
  public String contactTel;

  /**
   * The JSON key is "delivery_methods", not "delivery". The plain "delivery" key fills oldDelivery
   * further down, so the two must not be swapped when keys are changed.
   */
  @SerializedName("delivery_methods")
  public DeliveryMethod delivery;

  @Expose@SerializedName("delivery_address_1")
  public String deliveryAddress1;

  @Expose@SerializedName("delivery_address_2")
  public String deliveryAddress2;

  @SerializedName("delivery_address_3")
  public String deliveryAddress3;

  @SerializedName("delivery_date")
  public String deliveryDate;

  @Expose@SerializedName("delivery_discount")
  public String deliveryDiscount;

  @Expose@SerializedName("delivery_district")
  public String deliveryDistrict;

  @SerializedName("delivery_est_date")
  public String deliveryEstDate;

  @Expose@SerializedName("delivery_price")
  public String deliveryPrice;

  @SerializedName("delivery_provider")
  public String deliveryProvider;

  @SerializedName("delivery_provider_name")
  public String deliveryProviderName;

  @SerializedName("delivery_receive_date")
  public String deliveryReceiveDate;

  @Expose@SerializedName("delivery_region")
  public String deliveryRegion;

  @Expose@SerializedName("delivery_remark")
  public String deliveryRemark;

  @Expose@SerializedName("delivery_status")
  public String deliveryStatus;

  @SerializedName("delivery_tracking_code")
  public String deliveryTrackingCode;

  @SerializedName("delivery_tracking_link")
  public String deliveryTrackingLink;
  public String description;

  @Expose@SerializedName("discount_amount")
  public String discountAmount;

  @Expose@SerializedName("display_payment_status")
  public String displayPaymentStatus;

  /**
   * Private, with a getter but no setter, so only deserialization or reflection can set it.
   */
  @SerializedName("hash")
  private String hash;
  public String intro;

  @Expose@SerializedName("items")
  public List<TEcomOrderItem> items;

  @Expose@SerializedName("last_payment_date")
  public String lastPaymentDate;

  @Expose@SerializedName("last_payment_time")
  public String lastPaymentTime;

  /**
   * Mapped from "last_payment_date_ts" even though the Java name says time stamp. It is kept as a
   * string and is not parsed anywhere here.
   */
  @SerializedName("last_payment_date_ts")
  public String lastPaymentTimeStamp;

  @SerializedName("last_update_date")
  public String lastUpdateDate;

  @Expose@SerializedName("member_email")
  public String memberEmail;

  @Expose@SerializedName("member_id")
  public String memberId;

  @Expose@SerializedName("member_name")
  public String memberName;

  @Expose@SerializedName("member_phone")
  public String memberPhone;

  @SerializedName("merchant")
  public TMerchant merchant;

  /**
   * Filled from the "delivery" key as a DeliveryInfo. Only getOldDeliveryOrRedeemStatusNameToList
   * reads its type.
   */
  @SerializedName("delivery")
  public DeliveryInfo oldDelivery;

  @SerializedName("order_customer_remark")
  private String orderCustomerRemark;

  @Expose@SerializedName("order_id")
  public String orderId;

  @Expose@SerializedName("order_no")
  public String orderNo;

  @SerializedName("partial_refund_date")
  public String partialRefundDate;

  @SerializedName("partial_refund_remark_detail")
  public String partialRefundRemarkDetail;

  @SerializedName("partial_refund_short_remark")
  public String partialRefundShortRemark;

  @SerializedName("payment_method")
  public String paymentMethod;

  @SerializedName("payment_method_details")
  private String paymentMethodDetails;

  @SerializedName("payment_method_display")
  private String paymentMethodDisplay;

  @SerializedName("payment_return_date")
  public String paymentReturnDate;

  @Expose@SerializedName("payment_status")
  public String paymentStatus;

  @SerializedName("payment_type")
  public String paymentType;

  @SerializedName("pickup_address")
  public String pickUpAddress;

  @Expose@SerializedName("qr_code")
  public String qrCode;

  @Expose@SerializedName("recipient_email")
  public String recipientEmail;

  @Expose@SerializedName("recipient_mobile")
  public String recipientMobile;

  @Expose@SerializedName("recipient_name")
  public String recipientName;

  @Expose@SerializedName("redeem_status")
  public String redeemStatus;

  @Expose@SerializedName("redemption_code")
  public String redemptionCode;

  @Expose@SerializedName("redemption_date")
  public String redemptionDate;

  @SerializedName("redemption_method")
  public String redemptionMethod;

  @Expose@SerializedName("redemption_remark")
  public String redemptionRemark;

  /**
   * A second DeliveryMethod, read by getIsDeliverFromShopDeliveryMethod and
   * getShopDeliveryMethodOrRedeemStatusNameToList.
   */
  @SerializedName("shop_delivery_method")
  public DeliveryMethod shopDeliveryMethod;
  public String status;

  @Expose@SerializedName("total_amount")
  public String totalAmount;

  /**
   * A string, not a number. isValidItemCount compares it as text against the literal "1".
   */
  @Expose@SerializedName("total_item_count")
  public String totalItemCount;

  @Expose@SerializedName("total_item_original_price")
  public String totalItemOriginalPrice;

  @Expose@SerializedName("total_item_price")
  public String totalItemPrice;

  /**
   * Builds the full status label shown for an order. paymentStatus codes are tested
   * case-insensitively, in order: pending, then failure, then refund. The refund label gets two
   * spaces and the last update date. For "S" or "PR" the label comes from deliveryStatus when the
   * delivery type is "delivery", otherwise from redeemStatus. Both of these get a date suffix
   * unless their status is "N". A null paymentStatus matches none of the codes and yields "".
   */
  private String getDeliveryOrRedeemStatusName(Context context)
  {
    // "P" and "PA" share one string resource, while "PP" and "MP" each get their own.
    if (("P".equalsIgnoreCase(this.paymentStatus)) || ("PA".equalsIgnoreCase(this.paymentStatus)))
      return context.getString(R.string.pr_outlet_payment_status_pending_approval);
    if ("PP".equalsIgnoreCase(this.paymentStatus))
      return context.getString(R.string.pr_outlet_payment_status_paypal_pending);
    if ("MP".equalsIgnoreCase(this.paymentStatus))
      return context.getString(R.string.pr_outlet_payment_status_merchant_pending);
    if ("F".equalsIgnoreCase(this.paymentStatus))
      return context.getString(R.string.pr_outlet_payment_status_fail);
    if (("R".equalsIgnoreCase(this.paymentStatus)) || ("RV".equalsIgnoreCase(this.paymentStatus)))
    {
      // Two spaces separate the label from the date. A null lastUpdateDate becomes "" so the text
      // never reads "null", e.g. "<refund label>  " with a trailing gap.
      String refundPrefix = context.getString(R.string.pr_outlet_payment_status_refund) + "  ";
      String lastUpdate = getLastUpdateDate();
      return refundPrefix + (lastUpdate != null ? lastUpdate : "");
    }
    // Any code not matched above and not "S" or "PR", such as "X" or null, gives an empty label.
    if ((!"S".equalsIgnoreCase(this.paymentStatus)) && (!"PR".equalsIgnoreCase(this.paymentStatus)))
      return "";
    // Without a delivery method there is no way to choose between delivery and redeem wording.
    if (this.delivery == null)
      return "";
    String suffix = "";
    // Starts at R.string.empty, so a deliveryStatus or redeemStatus outside the listed codes still
    // resolves to a valid resource, with a date suffix unless the status is "N".
    int i = R.string.empty;
    if ("delivery".equalsIgnoreCase(this.delivery.getType()))
    {
      // Every status except "N" carries the date. For example, "S" with lastUpdateDate
      // "2020-01-02" gives the shipping label plus "  2020-01-02", while "N" gives only the
      // not-shipped label.
      if (!"N".equalsIgnoreCase(this.deliveryStatus))
      {
        String lastUpdate = getLastUpdateDate();
        suffix = "  " + (lastUpdate != null ? lastUpdate : "");
      }
      // Codes are matched case-insensitively, so "s" and "S" both select the shipping string.
      if ("N".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_not_ship;
      else if ("S".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_shipping;
      else if ("R".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_redeemed;
      return context.getString(i) + suffix;
    }
    // Any delivery type other than "delivery", including a null type, is treated as redemption and
    // reads redeemStatus.
    if (!"N".equalsIgnoreCase(this.redeemStatus))
    {
      String lastUpdate = getLastUpdateDate();
      suffix = "  " + (lastUpdate != null ? lastUpdate : "");
    }
    // Four redeem codes are recognized: "N", "Y", "E" and "I". The completion check in
    // getIsOrderCompleted treats "Y", "E" and "I" as finished.
    if ("N".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_no;
    else if ("Y".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_yes;
    else if ("E".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_expired;
    else if ("I".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_invalid;
    return context.getString(i) + suffix;
  }

  public EcomFeeList getBill()
  {
    return this.bill;
  }

  public String getCartId()
  {
    return this.cartId;
  }

  public String getCollectionDescription()
  {
    return this.collectionDescription;
  }

  public String getCollectionEndDate()
  {
    return this.collectionEndDate;
  }

  public String getCollectionStartDate()
  {
    return this.collectionStartDate;
  }

  /**
   * Returns "-" when no start date is set. With both dates it gives, for example, "01/05 <to>
   * 31/05", where the middle word comes from the localized date-picker string. With only a start
   * it gives the start date alone.
   */
  public String getCollectionValidDate(Context context)
  {
    if (!AppUtils.hasText(getCollectionStartDate()))
      return "-";
    if (AppUtils.hasText(getCollectionEndDate()))
      return getCollectionStartDate() + " " + context.getString(R.string.pr_general_datepicker_to) + " " + getCollectionEndDate();
    return getCollectionStartDate();
  }

  public DeliveryMethod getDelivery()
  {
    return this.delivery;
  }

  public String getDeliveryAddress1()
  {
    return this.deliveryAddress1;
  }

  public String getDeliveryAddress2()
  {
    return this.deliveryAddress2;
  }

  public String getDeliveryDiscount()
  {
    return this.deliveryDiscount;
  }

  public String getDeliveryDistrict()
  {
    return this.deliveryDistrict;
  }

  /**
   * Returns "" rather than null when no delivery method is set, so callers can show the value
   * directly.
   */
  public String getDeliveryMethodName()
  {
    if (this.delivery == null)
      return "";
    return this.delivery.getName();
  }

  /**
   * Uses the application-wide App.appContext, so it can be called where no Context is at hand. It
   * gives the same result as the overload that takes a Context.
   */
  public String getDeliveryOrRedeemStatusNameToList()
  {
    return getDeliveryOrRedeemStatusNameToList(App.appContext);
  }

  public String getDeliveryPrice()
  {
    return this.deliveryPrice;
  }

  public String getDeliveryProvider()
  {
    return this.deliveryProvider;
  }

  /**
   * The raw value passes through AppStrings.valueOrDefault, so the result may differ from the
   * stored field.
   */
  public String getDeliveryProviderName()
  {
    return AppStrings.valueOrDefault(this.deliveryProviderName);
  }

  public String getDeliveryRegion()
  {
    return this.deliveryRegion;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so either one is shown as "-".
   */
  public String getDeliveryRemark()
  {
    if (TextUtils.isEmpty(this.deliveryRemark))
      return "-";
    return this.deliveryRemark;
  }

  public String getDeliveryStatus()
  {
    return this.deliveryStatus;
  }

  public String getDeliveryTrackingCode()
  {
    return AppStrings.valueOrDefault(this.deliveryTrackingCode);
  }

  public String getDeliveryTrackingLink()
  {
    return this.deliveryTrackingLink;
  }

  public String getDiscountAmount()
  {
    return this.discountAmount;
  }

  public String getDisplayPaymentStatus()
  {
    return this.displayPaymentStatus;
  }

  public String getHash()
  {
    return this.hash;
  }

  /**
   * True only when a delivery method exists and its type equals "delivery", ignoring case.
   */
  public boolean getIsDeliver()
  {
    return (this.delivery != null) && ("delivery".equalsIgnoreCase(this.delivery.getType()));
  }

  public boolean getIsDeliverFromShopDeliveryMethod()
  {
    // "thirdpartypickup" is compared case-sensitively, while "delivery" ignores case. So
    // "ThirdPartyPickup" returns false but "Delivery" returns true.
    return (this.shopDeliveryMethod != null) && ((("thirdpartypickup".equals(this.shopDeliveryMethod.getType())) || ("delivery".equalsIgnoreCase(this.shopDeliveryMethod.getType()))));
  }

  /**
   * What counts as completed depends on the method type. Delivery orders need deliveryStatus "R".
   * All other types need redeemStatus "Y", "E" or "I". With no delivery method the order never
   * counts as completed.
   */
  public boolean getIsOrderCompleted()
  {
    if (this.delivery == null)
      return false;
    if ("delivery".equalsIgnoreCase(this.delivery.getType()))
      return "R".equalsIgnoreCase(this.deliveryStatus);
    return ("Y".equalsIgnoreCase(this.redeemStatus)) || ("E".equalsIgnoreCase(this.redeemStatus)) || ("I".equalsIgnoreCase(this.redeemStatus));
  }

  public boolean getIsPaymentSuccess()
  {
    // Only "S" and "PR" count as success. The same pair gates the delivery or redeem labels in
    // every status-label method.
    return ("S".equalsIgnoreCase(this.paymentStatus)) || ("PR".equalsIgnoreCase(this.paymentStatus));
  }

  public boolean getIsShowRefreshStatus()
  {
    // True for any status that is neither refunded ("R", "RV") nor successful, including null and
    // pending or failed codes. For example, "F" returns true and "S" returns false.
    return (!"R".equalsIgnoreCase(this.paymentStatus)) && (!"RV".equalsIgnoreCase(this.paymentStatus)) && (!getIsPaymentSuccess());
  }

  public List<TEcomOrderItem> getItems()
  {
    return this.items;
  }

  public String getLastPaymentDate()
  {
    return this.lastPaymentDate;
  }

  public String getLastPaymentTime()
  {
    return this.lastPaymentTime;
  }

  public String getLastPaymentTimeStamp()
  {
    return this.lastPaymentTimeStamp;
  }

  public String getLastUpdateDate()
  {
    return this.lastUpdateDate;
  }

  public String getMemberEmail()
  {
    return this.memberEmail;
  }

  public String getMemberId()
  {
    return this.memberId;
  }

  public String getMemberName()
  {
    return this.memberName;
  }

  public String getMemberPhone()
  {
    return this.memberPhone;
  }

  public TMerchant getMerchant()
  {
    return this.merchant;
  }

  public DeliveryInfo getOldDelivery()
  {
    return this.oldDelivery;
  }

  /**
   * Same flow as getDeliveryOrRedeemStatusNameToList, but the type test reads oldDelivery. For
   * non-success payment codes it still delegates to getDeliveryOrRedeemStatusName, and that method
   * branches on the delivery field, not oldDelivery. On the success path the label has no date
   * suffix.
   */
  public String getOldDeliveryOrRedeemStatusNameToList(Context context)
  {
    if ((!"S".equalsIgnoreCase(this.paymentStatus)) && (!"PR".equalsIgnoreCase(this.paymentStatus)))
      return getDeliveryOrRedeemStatusName(context);
    // A successful order without an oldDelivery gets an empty label, even if delivery is set.
    if (this.oldDelivery == null)
      return "";
    // Unrecognized status codes fall back to the empty string resource.
    int i = R.string.empty;
    if ("delivery".equalsIgnoreCase(this.oldDelivery.getType()))
    {
      if (!"N".equalsIgnoreCase(this.deliveryStatus))
        getLastUpdateDate();
      AppUtils.hasText(this.deliveryProviderName);
      if ("N".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_not_ship;
      else if ("S".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_shipping;
      else if ("R".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_redeemed;
      // Unlike the private builder, only the resource text is returned, with no date appended.
      return context.getString(i);
    }
    "N".equalsIgnoreCase(this.redeemStatus);
    if ("N".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_no;
    else if ("Y".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_yes;
    else if ("E".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_expired;
    else if ("I".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_invalid;
    return context.getString(i);
  }

  public String getOrderCustomerRemark()
  {
    return this.orderCustomerRemark;
  }

  public String getOrderId()
  {
    return this.orderId;
  }

  public String getOrderNo()
  {
    return this.orderNo;
  }

  public String getPartialRefundDate()
  {
    return this.partialRefundDate;
  }

  public String getPartialRefundRemarkDetail()
  {
    return this.partialRefundRemarkDetail;
  }

  public String getPartialRefundShortRemark()
  {
    return this.partialRefundShortRemark;
  }

  public String getPaymentMethodDetails()
  {
    return this.paymentMethodDetails;
  }

  public String getPaymentMethodDisplay()
  {
    return this.paymentMethodDisplay;
  }

  public String getPaymentStatus()
  {
    return this.paymentStatus;
  }

  public String getPaymentType()
  {
    return this.paymentType;
  }

  public String getQrCode()
  {
    return this.qrCode;
  }

  public String getRecipientEmail()
  {
    return this.recipientEmail;
  }

  public String getRecipientMobile()
  {
    return this.recipientMobile;
  }

  public String getRecipientName()
  {
    return this.recipientName;
  }

  public String getRedeemStatus()
  {
    return this.redeemStatus;
  }

  public String getRedemptionCode()
  {
    return this.redemptionCode;
  }

  public String getRedemptionDate()
  {
    return this.redemptionDate;
  }

  /**
   * Null or empty remarks are shown as "-", the same way getDeliveryRemark does.
   */
  public String getRedemptionRemark()
  {
    if (TextUtils.isEmpty(this.redemptionRemark))
      return "-";
    return this.redemptionRemark;
  }

  public DeliveryMethod getShopDeliveryMethod()
  {
    return this.shopDeliveryMethod;
  }

  /**
   * The same three-way choice as the other label methods, but the type test uses
   * shopDeliveryMethod. Only a type of "delivery", ignoring case, selects delivery wording here.
   * "thirdpartypickup" falls through to the redeem wording, unlike in
   * getIsDeliverFromShopDeliveryMethod.
   */
  public String getShopDeliveryMethodOrRedeemStatusNameToList(Context context)
  {
    if ((!"S".equalsIgnoreCase(this.paymentStatus)) && (!"PR".equalsIgnoreCase(this.paymentStatus)))
      return getDeliveryOrRedeemStatusName(context);
    // A successful payment without a shopDeliveryMethod yields "". Earlier, non-success codes were
    // sent to the private method, which reads the delivery field instead.
    if (this.shopDeliveryMethod == null)
      return "";
    int i = R.string.empty;
    if ("delivery".equalsIgnoreCase(this.shopDeliveryMethod.getType()))
    {
      if (!"N".equalsIgnoreCase(this.deliveryStatus))
        getLastUpdateDate();
      AppUtils.hasText(this.deliveryProviderName);
      if ("N".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_not_ship;
      else if ("S".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_shipping;
      else if ("R".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_redeemed;
      return context.getString(i);
    }
    "N".equalsIgnoreCase(this.redeemStatus);
    if ("N".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_no;
    else if ("Y".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_yes;
    else if ("E".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_expired;
    else if ("I".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_invalid;
    return context.getString(i);
  }

  public String getTotalAmount()
  {
    return this.totalAmount;
  }

  public String getTotalItemCount()
  {
    return this.totalItemCount;
  }

  public String getTotalItemOriginalPrice()
  {
    return this.totalItemOriginalPrice;
  }

  public String getTotalItemPrice()
  {
    return this.totalItemPrice;
  }

  public boolean isAndroidPay()
  {
    // The hasText check comes first so that equalsIgnoreCase is never called on a null
    // paymentType.
    return (AppUtils.hasText(this.paymentType)) && (this.paymentType.equalsIgnoreCase("android_pay_card"));
  }

  public boolean isPartialRefunded()
  {
    // Case-sensitive, so "pr" is not partially refunded here, although getIsPaymentSuccess accepts
    // "pr".
    return "PR".equals(this.paymentStatus);
  }

  public boolean isPaymentStatusPending()
  {
    // The null check is required because toUpperCase would throw on null. Upper-casing makes "pa"
    // and "PA" match alike. "PP" counts as pending here, although getIsShowRefreshStatus does not
    // single it out.
    return (this.paymentStatus != null) && (("P".equals(this.paymentStatus.toUpperCase())) || ("PA".equals(this.paymentStatus.toUpperCase())) || ("PP".equals(this.paymentStatus.toUpperCase())));
  }

  public boolean isValidItemCount()
  {
    // True for any non-empty count other than exactly "1". For example, "3" and "0" return true,
    // while null, "" and "1" return false.
    return (!TextUtils.isEmpty(this.totalItemCount)) && (!"1".equals(this.totalItemCount));
  }

  public boolean isValidTrackingCode()
  {
    // Pairs with getDeliveryTrackingCode. It tests the raw field, not the value after
    // valueOrDefault.
    return AppUtils.hasText(this.deliveryTrackingCode);
  }

  public boolean isValidTrackingLink()
  {
    return AppUtils.hasText(this.deliveryTrackingLink);
  }

  public void setBill(EcomFeeList bill)
  {
    this.bill = bill;
  }

  public void setCartId(String cartId)
  {
    this.cartId = cartId;
  }

  public void setCollectionDescription(String collectionDescription)
  {
    this.collectionDescription = collectionDescription;
  }

  public void setCollectionEndDate(String collectionEndDate)
  {
    this.collectionEndDate = collectionEndDate;
  }

  public void setCollectionStartDate(String collectionStartDate)
  {
    this.collectionStartDate = collectionStartDate;
  }

  public void setDelivery(DeliveryMethod delivery)
  {
    this.delivery = delivery;
  }

  public void setDeliveryAddress1(String deliveryAddress1)
  {
    this.deliveryAddress1 = deliveryAddress1;
  }

  public void setDeliveryAddress2(String deliveryAddress2)
  {
    this.deliveryAddress2 = deliveryAddress2;
  }

  public void setDeliveryDiscount(String deliveryDiscount)
  {
    this.deliveryDiscount = deliveryDiscount;
  }

  public void setDeliveryDistrict(String deliveryDistrict)
  {
    this.deliveryDistrict = deliveryDistrict;
  }

  public void setDeliveryPrice(String deliveryPrice)
  {
    this.deliveryPrice = deliveryPrice;
  }

  public void setDeliveryProvider(String deliveryProvider)
  {
    this.deliveryProvider = deliveryProvider;
  }

  public void setDeliveryProviderName(String deliveryProviderName)
  {
    this.deliveryProviderName = deliveryProviderName;
  }

  public void setDeliveryRegion(String deliveryRegion)
  {
    this.deliveryRegion = deliveryRegion;
  }

  public void setDeliveryRemark(String deliveryRemark)
  {
    this.deliveryRemark = deliveryRemark;
  }

  public void setDeliveryStatus(String deliveryStatus)
  {
    this.deliveryStatus = deliveryStatus;
  }

  public void setDeliveryTrackingCode(String deliveryTrackingCode)
  {
    this.deliveryTrackingCode = deliveryTrackingCode;
  }

  public void setDeliveryTrackingLink(String deliveryTrackingLink)
  {
    this.deliveryTrackingLink = deliveryTrackingLink;
  }

  public void setDiscountAmount(String discountAmount)
  {
    this.discountAmount = discountAmount;
  }

  public void setDisplayPaymentStatus(String displayPaymentStatus)
  {
    this.displayPaymentStatus = displayPaymentStatus;
  }

  public void setItems(List<TEcomOrderItem> items)
  {
    this.items = items;
  }

  public void setLastPaymentDate(String lastPaymentDate)
  {
    this.lastPaymentDate = lastPaymentDate;
  }

  public void setLastPaymentTime(String lastPaymentTime)
  {
    this.lastPaymentTime = lastPaymentTime;
  }

  public void setLastPaymentTimeStamp(String lastPaymentTimeStamp)
  {
    this.lastPaymentTimeStamp = lastPaymentTimeStamp;
  }

  public void setLastUpdateDate(String lastUpdateDate)
  {
    this.lastUpdateDate = lastUpdateDate;
  }

  public void setMemberEmail(String memberEmail)
  {
    this.memberEmail = memberEmail;
  }

  public void setMemberId(String memberId)
  {
    this.memberId = memberId;
  }

  public void setMemberName(String memberName)
  {
    this.memberName = memberName;
  }

  public void setMemberPhone(String memberPhone)
  {
    this.memberPhone = memberPhone;
  }

  public void setOldDelivery(DeliveryInfo oldDelivery)
  {
    this.oldDelivery = oldDelivery;
  }

  public void setOrderCustomerRemark(String orderCustomerRemark)
  {
    this.orderCustomerRemark = orderCustomerRemark;
  }

  public void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }

  public void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }

  public void setPartialRefundDate(String partialRefundDate)
  {
    this.partialRefundDate = partialRefundDate;
  }

  public void setPartialRefundRemarkDetail(String partialRefundRemarkDetail)
  {
    this.partialRefundRemarkDetail = partialRefundRemarkDetail;
  }

  public void setPartialRefundShortRemark(String partialRefundShortRemark)
  {
    this.partialRefundShortRemark = partialRefundShortRemark;
  }

  public void setPaymentMethodDetails(String paymentMethodDetails)
  {
    this.paymentMethodDetails = paymentMethodDetails;
  }

  public void setPaymentMethodDisplay(String paymentMethodDisplay)
  {
    this.paymentMethodDisplay = paymentMethodDisplay;
  }

  public void setPaymentStatus(String paymentStatus)
  {
    this.paymentStatus = paymentStatus;
  }

  public void setPaymentType(String paymentType)
  {
    this.paymentType = paymentType;
  }

  public void setQrCode(String qrCode)
  {
    this.qrCode = qrCode;
  }

  public void setRecipientEmail(String recipientEmail)
  {
    this.recipientEmail = recipientEmail;
  }

  public void setRecipientMobile(String recipientMobile)
  {
    this.recipientMobile = recipientMobile;
  }

  public void setRecipientName(String recipientName)
  {
    this.recipientName = recipientName;
  }

  public void setRedeemStatus(String redeemStatus)
  {
    this.redeemStatus = redeemStatus;
  }

  public void setRedemptionCode(String redemptionCode)
  {
    this.redemptionCode = redemptionCode;
  }

  public void setRedemptionDate(String redemptionDate)
  {
    this.redemptionDate = redemptionDate;
  }

  public void setRedemptionRemark(String redemptionRemark)
  {
    this.redemptionRemark = redemptionRemark;
  }

  public void setShopDeliveryMethod(DeliveryMethod shopDeliveryMethod)
  {
    this.shopDeliveryMethod = shopDeliveryMethod;
  }

  public void setTotalAmount(String totalAmount)
  {
    this.totalAmount = totalAmount;
  }

  public void setTotalItemCount(String totalItemCount)
  {
    this.totalItemCount = totalItemCount;
  }

  public void setTotalItemOriginalPrice(String totalItemOriginalPrice)
  {
    this.totalItemOriginalPrice = totalItemOriginalPrice;
  }

  public void setTotalItemPrice(String totalItemPrice)
  {
    this.totalItemPrice = totalItemPrice;
  }

  /**
   * Context-taking form behind getDeliveryOrRedeemStatusNameToList(). For "S" or "PR" with a
   * delivery method, it returns only the delivery or redeem label, without a date. Every other
   * payment code goes to getDeliveryOrRedeemStatusName, whose result may carry a date.
   */
  public String getDeliveryOrRedeemStatusNameToList(Context context)
  {
    if ((!"S".equalsIgnoreCase(this.paymentStatus)) && (!"PR".equalsIgnoreCase(this.paymentStatus)))
      return getDeliveryOrRedeemStatusName(context);
    // A successful payment with a null delivery method returns "" before any type test, which
    // avoids dereferencing null.
    if (this.delivery == null)
      return "";
    int i = R.string.empty;
    // The type match ignores case, so "Delivery" and "DELIVERY" both use deliveryStatus.
    if ("delivery".equalsIgnoreCase(this.delivery.getType()))
    {
      if (!"N".equalsIgnoreCase(this.deliveryStatus))
        getLastUpdateDate();
      AppUtils.hasText(this.deliveryProviderName);
      if ("N".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_not_ship;
      else if ("S".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_shipping;
      else if ("R".equalsIgnoreCase(this.deliveryStatus))
        i = R.string.pr_outlet_delivery_status_redeemed;
      return context.getString(i);
    }
    "N".equalsIgnoreCase(this.redeemStatus);
    // Reached for any non-"delivery" type. For example, redeemStatus "E" selects the expired
    // string, and an unlisted code like "Z" falls back to R.string.empty.
    if ("N".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_no;
    else if ("Y".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_yes;
    else if ("E".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_expired;
    else if ("I".equalsIgnoreCase(this.redeemStatus))
      i = R.string.pr_outlet_redeem_status_invalid;
    return context.getString(i);
  }
}
