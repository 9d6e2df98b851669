/*
 * Maps a flat JSON object of page links onto String fields, mostly through snake_case
 * SerializedName keys. The fields agreement, privacy and tradeTips have no annotation, so their
 * JSON keys are the field names themselves. Some fields start as empty strings and the rest as
 * null, so a missing key yields "" or null depending on the field. The accessors only read and
 * write fields and never check the link text.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TWebViewUrl implements Serializable
{
	/**
	 * This field is unannotated, so it is mapped from the key agreement and stays empty when that
	 * key is absent.
	 */
	private String agreement = "";

	private String privacy = "";

	@SerializedName("user_guide")
	private String userGuide = "";

	@SerializedName("special_offer")
	private String specialOffer = "";

	/**
	 * The JSON key conciliation_n_arbitration differs in form from the field name, so renaming
	 * either side breaks the mapping.
	 */
	@SerializedName("conciliation_n_arbitration")
	private String conciliationandArbitration = "";

	@SerializedName("merchant_service")
	private String merchantService = "";

	/**
	 * Several fields from here on have no initializer, so they stay null when their key is
	 * missing, unlike the earlier fields that default to empty strings.
	 */
	@SerializedName("report_product")
	private String reportProduct;

	@SerializedName("referral_intro")
	private String referralIntro;
	/**
	 * Unlike referralIntro just above, this field starts empty rather than null.
	 */
	@SerializedName("referral_tnc")
	private String referralTnc = "";

	@SerializedName("ec_guide")
	private String ecGuide;

	@SerializedName("ec_intro")
	private String ecIntro;

	@SerializedName("ec_payment")
	private String ecPayment;

	@SerializedName("ec_payment_return")
	private String ecPaymentReturn;

	@SerializedName("ec_payment_cancel")
	private String ecPaymentCancel;

	/**
	 * The key property_url maps to a field and getter named simply property.
	 */
	@SerializedName("property_url")
	private String property;

	@SerializedName("trade_faq")
	private String tradeFaq;

	@SerializedName("trade_rule")
	private String tradeRule;

	@SerializedName("ec_tnc")
	private String ecTnC;

	/**
	 * With no annotation, the camelCase key tradeTips is expected rather than a snake_case one,
	 * and the value stays null when that key is absent.
	 */
	private String tradeTips;

	/**
	 * This field starts empty like the early fields, so getMegaSaleGuide returns "" rather than
	 * null unless a null is stored.
	 */
	@SerializedName("mega_sale_guide")
	private String megaSaleGuide = "";

	public String getAgreement()
	{
		return agreement;
	}

	public String getConciliationandArbitration()
	{
		return conciliationandArbitration;
	}

	public String getEcGuide()
	{
		return ecGuide;
	}

	public String getEcIntro()
	{
		return ecIntro;
	}

	public String getEcPayment()
	{
		return ecPayment;
	}

	public String getEcPaymentCancel()
	{
		return ecPaymentCancel;
	}

	public String getEcPaymentReturn()
	{
		return ecPaymentReturn;
	}

	public String getEcTnC()
	{
		return ecTnC;
	}

	public String getMegaSaleGuide()
	{
		return megaSaleGuide;
	}

	public String getMerchantService()
	{
		return merchantService;
	}

	public String getPrivacy()
	{
		return privacy;
	}

	public String getProperty()
	{
		return property;
	}

	public String getReferralIntro()
	{
		return referralIntro;
	}

	public String getReferralTnc()
	{
		return referralTnc;
	}

	public String getReportProduct()
	{
		return reportProduct;
	}

	public String getSpecialOffer()
	{
		return specialOffer;
	}

	public String getTradeFaq()
	{
		return tradeFaq;
	}

	public String getTradeRule()
	{
		return tradeRule;
	}

	public String getTradeTips() {
		return tradeTips;
	}

	public String getUserGuide() {
		return userGuide;
	}

	public void setAgreement(String agreement)
	{
		this.agreement = agreement;
	}

	public void setConciliationandArbitration(String conciliationandArbitration)
	{
		this.conciliationandArbitration = conciliationandArbitration;
	}

	public void setEcGuide(String ecGuide)
	{
		this.ecGuide = ecGuide;
	}

	public void setEcIntro(String ecIntro)
	{
		this.ecIntro = ecIntro;
	}

	public void setEcPayment(String ecPayment)
	{
		this.ecPayment = ecPayment;
	}

	public void setEcPaymentCancel(String ecPaymentCancel)
	{
		this.ecPaymentCancel = ecPaymentCancel;
	}

	public void setEcPaymentReturn(String ecPaymentReturn)
	{
		this.ecPaymentReturn = ecPaymentReturn;
	}

	public void setEcTnC(String ecTnC)
	{
		this.ecTnC = ecTnC;
	}

	public void setMegaSaleGuide(String megaSaleGuide)
	{
		this.megaSaleGuide = megaSaleGuide;
	}

	public void setMerchantService(String merchantService)
	{
		this.merchantService = merchantService;
	}

	public void setPrivacy(String privacy)
	{
		this.privacy = privacy;
	}

	public void setReferralIntro(String referralIntro)
	{
		this.referralIntro = referralIntro;
	}

	public void setReferralTnc(String referralTnc)
	{
		this.referralTnc = referralTnc;
	}

	public void setReportProduct(String reportProduct)
	{
		this.reportProduct = reportProduct;
	}

	public void setSpecialOffer(String specialOffer)
	{
		this.specialOffer = specialOffer;
	}

	public void setTradeFaq(String tradeFaq)
	{
		this.tradeFaq = tradeFaq;
	}

	public void setTradeRule(String tradeRule)
	{
		this.tradeRule = tradeRule;
	}

	public void setTradeTips(String tradeTips)
	{
		this.tradeTips = tradeTips;
	}

	public void setUserGuide(String userGuide)
	{
		this.userGuide = userGuide;
	}
}
