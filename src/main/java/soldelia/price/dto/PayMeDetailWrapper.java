/*
 * Extends the status wrapper with payment request details kept as plain strings. There are no
 * setters, no constructor and no @SerializedName, so values can only arrive by reflection, as Gson
 * does. Under Gson's default identity naming, the JSON keys must match these camelCase field names
 * exactly.
 */
package soldelia.price.dto;

public class PayMeDetailWrapper extends TStatusWrapper
{
    private String appLink;
    private String createdTime;
    private String currencyCode;
    private String effectiveDuration;
    private String paymentRequestId;
    private String statusCode;
    private String statusDescription;
    /**
     * The amount and the time values stay raw text, so callers parse them before doing any
     * arithmetic or comparison.
     */
    private String totalAmount;
    private String webLink;

    public String getAppLink()
    {
        return appLink;
    }

    public String getCreatedTime()
    {
        return createdTime;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public String getEffectiveDuration()
    {
        return effectiveDuration;
    }

    public String getPaymentRequestId()
    {
        return paymentRequestId;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public String getStatusDescription()
    {
        return statusDescription;
    }

    public String getTotalAmount()
    {
        return totalAmount;
    }

    public String getWebLink()
    {
        return webLink;
    }
}
