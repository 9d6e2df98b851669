/*
 * Maps the app-wide configuration response onto one object, with one field per feature block and
 * most fields bound to their JSON key by @SerializedName. Many payment providers share the
 * PaymentConfig type and five tracking blocks share TrackingConfig, so code written for one block
 * handles its siblings. Each field has a plain getter and setter with no logic, so a key absent
 * from the response surfaces as null, or as 0 for the single int limit. Because the class is
 * Serializable, every non-null nested object must be serializable too, or Java serialization of
 * the whole tree fails.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import soldelia.price.app.messenger.service.legacy.ChatConfig;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-arg constructor and writes the private fields
 * directly. The setters therefore serve code that assembles or patches a config by hand rather
 * than by parsing.
 */
public class TAppConfig implements Serializable{
    @SerializedName("alipay")
    private PaymentConfig alipayHkConfig;

    /**
     * The three Braintree entries are separate keys of one type, and each is read and null-checked
     * on its own.
     */
    @SerializedName("braintree_credit_card")
    private PaymentConfig braintreeCreditCard;

    @SerializedName("braintree_google_pay")
    private PaymentConfig braintreeGooglePay;

    @SerializedName("braintree_special_promote")
    private PaymentConfig braintreeSpecialPromote;

    @SerializedName("octopus")
    private PaymentConfig octopusConfig;

    @SerializedName("financial_services")
    private FinancialServiceConfig financialServiceConfig;

    @SerializedName("ec_customer_remark_limit")
    private EcCustomerRemarkLimit ecCustomerRemarkLimit;

    /**
     * The only list-valued block. It is null, not empty, when the key is absent, so iterate only
     * after a null check.
     */
    @SerializedName("attribution_tracking")
    private List<AttributionTracking> attributionTracking;

    public List<AttributionTracking> getAttributionTracking() {
        return attributionTracking;
    }

    public void setAttributionTracking(List<AttributionTracking> attributionTracking) {
        this.attributionTracking = attributionTracking;
    }

    /**
     * These wxPay accessors sit above the field they use. Java resolves fields anywhere in the
     * class body, so declaration order here has no effect.
     */
    public PaymentConfig getWxPay() {
        return wxPay;
    }

    public void setWxPay(PaymentConfig wxPay) {
        this.wxPay = wxPay;
    }

    /**
     * The wechatpay key fills the field named wxPay.
     */
    @SerializedName("wechatpay")
    private PaymentConfig wxPay;

    @SerializedName("payme")
    private PaymentConfig payMe;

    @SerializedName("joox")
    private TJoox joox;

    public PaymentConfig getBraintreeCreditCard() {
        return braintreeCreditCard;
    }

    public void setBraintreeCreditCard(PaymentConfig braintreeCreditCard) {
        this.braintreeCreditCard = braintreeCreditCard;
    }

    public PaymentConfig getBraintreeGooglePay() {
        return braintreeGooglePay;
    }

    public void setBraintreeGooglePay(PaymentConfig braintreeGooglePay) {
        this.braintreeGooglePay = braintreeGooglePay;
    }

    public PaymentConfig getBraintreeSpecialPromote() {
        return braintreeSpecialPromote;
    }

    public void setBraintreeSpecialPromote(PaymentConfig braintreeSpecialPromote) {
        this.braintreeSpecialPromote = braintreeSpecialPromote;
    }

    public PaymentConfig getCodConfig() {
        return codConfig;
    }

    public void setCodConfig(PaymentConfig codConfig) {
        this.codConfig = codConfig;
    }

    /**
     * Filled from the cod key. Like wxPay and lotameConfig, it is declared below its accessors.
     */
    @SerializedName("cod")
    private PaymentConfig codConfig;

    /**
     * A primitive int, so an absent key leaves 0. Callers cannot tell a missing limit from an
     * explicit zero.
     */
    @SerializedName("member_address_count_limit")
    private int memberAddressCountLimit;

    public TJoox getJoox() {
        return joox;
    }

    public void setJoox(TJoox joox) {
        this.joox = joox;
    }

    public LotameConfig getLotameConfig() {
        return lotameConfig;
    }

    public void setLotameConfig(LotameConfig lotameConfig) {
        this.lotameConfig = lotameConfig;
    }

    @SerializedName("lotame")
    private LotameConfig lotameConfig;

    /**
     * Five keys fill separate TrackingConfig blocks, one per tracked area, so the settings for
     * each area are read and null-checked separately.
     */
    @SerializedName("lotame_audience_track")
    private TrackingConfig lotameAudienceTrackConfig;

    @SerializedName("quote_track")
    private TrackingConfig quoteTrackConfig;

    @SerializedName("product_track")
    private TrackingConfig productTrackConfig;

    @SerializedName("banner_track")
    private TrackingConfig bannerTrackConfig;

    @SerializedName("ec_form_track")
    private TrackingConfig ecFormTrackConfig;

    /**
     * The key up_track fills the unified profile config, so the key does not follow the field
     * name.
     */
    @SerializedName("up_track")
    private TUnifiedProfileConfig unifiedProfileConfig;

    @SerializedName("charity")
    private CharityConfig charityConfig;

    @SerializedName("paypal")
    private PaymentConfig paypal;

    @SerializedName("hase")
    private PaymentConfig haseConfig;

    @SerializedName("atm")
    private PaymentConfig atmConfig;

    /**
     * Two chat blocks coexist: im fills TImConfig and im_revamp fills ChatConfig. Either, both or
     * neither may be present, and each is read independently.
     */
    @SerializedName("im")
    private TImConfig imConfig;

    /**
     * ChatConfig is the only config type imported from outside this package. Every other nested
     * config type resolves within this package.
     */
    @SerializedName("im_revamp")
    private ChatConfig chatConfig;

    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    public void setChatConfig(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    @SerializedName("streaming")
    private StreamingConfig streamingConfig;

    @SerializedName("splash_display_config")
    private SplashDisplayConfig splashDisplayConfig;

    @SerializedName("marketplace")
    private MarketplaceConfig marketplaceConfig;

    @SerializedName("home_theme")
    private HomeThemeConfig homeThemeConfig;

    /**
     * The product_affiliate key fills this field.
     */
    @SerializedName("product_affiliate")
    private AffilicateConfig affilicateConfig;

    /**
     * Update info, e-commerce, web view URLs, trade items and apple login are nested blocks whose
     * contents belong to their own types. A missing block leaves its field null, so null-check
     * before reading into it.
     */
    @SerializedName("update_info")
    private TConfigUpdateInfo updateInfo;

    @SerializedName("ec")
    private TEcConfig ecConfig;

    private TSearch search;

    @SerializedName("webview_url")
    private TWebViewUrl webViewUrl;

    @SerializedName("trade_items")
    private TTradeItemsConfig tradeItemsConfig;

    @SerializedName("apple_login")
    private AppleLogin appleLogin;

    public HomeThemeConfig getHomeThemeConfig() {
        return homeThemeConfig;
    }

    public void setHomeThemeConfig(HomeThemeConfig homeThemeConfig) {
        this.homeThemeConfig = homeThemeConfig;
    }

    public AppleLogin getAppleLogin() {
        return appleLogin;
    }

    public void setAppleLogin(AppleLogin appleLogin) {
        this.appleLogin = appleLogin;
    }

    public PaymentConfig getAlipayHkConfig() {
        return alipayHkConfig;
    }

    public void setAlipayHkConfig(PaymentConfig alipayHkConfig) {
        this.alipayHkConfig = alipayHkConfig;
    }

    public PaymentConfig getOctopusConfig() {
        return octopusConfig;
    }

    public void setOctopusConfig(PaymentConfig octopusConfig) {
        this.octopusConfig = octopusConfig;
    }

    public FinancialServiceConfig getFinancialServiceConfig() {
        return financialServiceConfig;
    }

    public void setFinancialServiceConfig(FinancialServiceConfig financialServiceConfig) {
        this.financialServiceConfig = financialServiceConfig;
    }

    public PaymentConfig getPayMe() {
        return payMe;
    }

    public void setPayMe(PaymentConfig payMe) {
        this.payMe = payMe;
    }

    public int getMemberAddressCountLimit() {
        return memberAddressCountLimit;
    }

    public void setMemberAddressCountLimit(int memberAddressCountLimit) {
        this.memberAddressCountLimit = memberAddressCountLimit;
    }

    public PaymentConfig getHaseConfig() {
        return haseConfig;
    }

    public void setHaseConfig(PaymentConfig haseConfig) {
        this.haseConfig = haseConfig;
    }

    public PaymentConfig getAtmConfig() {
        return atmConfig;
    }

    public void setAtmConfig(PaymentConfig atmConfig) {
        this.atmConfig = atmConfig;
    }

    public StreamingConfig getStreamingConfig() {
        return streamingConfig;
    }

    public void setStreamingConfig(StreamingConfig streamingConfig) {
        this.streamingConfig = streamingConfig;
    }

    public MarketplaceConfig getMarketplaceConfig() {
        return marketplaceConfig;
    }

    public void setMarketplaceConfig(MarketplaceConfig marketplaceConfig) {
        this.marketplaceConfig = marketplaceConfig;
    }

    public AffilicateConfig getAffilicateConfig() {
        return affilicateConfig;
    }

    public void setAffilicateConfig(AffilicateConfig affilicateConfig) {
        this.affilicateConfig = affilicateConfig;
    }

    public PaymentConfig getPaypal() {
        return paypal;
    }

    public void setPaypal(PaymentConfig paypal) {
        this.paypal = paypal;
    }

    public CharityConfig getCharityConfig() {
        return charityConfig;
    }

    public void setCharityConfig(CharityConfig charityConfig) {
        this.charityConfig = charityConfig;
    }

    public TUnifiedProfileConfig getUnifiedProfileConfig() {
        return unifiedProfileConfig;
    }

    public void setUnifiedProfileConfig(TUnifiedProfileConfig unifiedProfileConfig) {
        this.unifiedProfileConfig = unifiedProfileConfig;
    }

    public TImConfig getImConfig() {
        return imConfig;
    }

    public void setImConfig(TImConfig imConfig) {
        this.imConfig = imConfig;
    }

    public TWebViewUrl getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(TWebViewUrl webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public TrackingConfig getBannerTrackConfig() {
        return bannerTrackConfig;
    }

    public void setBannerTrackConfig(TrackingConfig bannerTrackConfig) {
        this.bannerTrackConfig = bannerTrackConfig;
    }

    public TrackingConfig getLotameAudienceTrackConfig() {
        return lotameAudienceTrackConfig;
    }

    public void setLotameAudienceTrackConfig(TrackingConfig lotameAudienceTrackConfig) {
        this.lotameAudienceTrackConfig = lotameAudienceTrackConfig;
    }

    public TrackingConfig getQuoteTrackConfig() {
        return quoteTrackConfig;
    }

    public void setQuoteTrackConfig(TrackingConfig quoteTrackConfig) {
        this.quoteTrackConfig = quoteTrackConfig;
    }

    public TrackingConfig getProductTrackConfig() {
        return productTrackConfig;
    }

    public void setProductTrackConfig(TrackingConfig productTrackConfig) {
        this.productTrackConfig = productTrackConfig;
    }

    public TrackingConfig getEcFormTrackConfig() {
        return ecFormTrackConfig;
    }

    public void setEcFormTrackConfig(TrackingConfig ecFormTrackConfig) {
        this.ecFormTrackConfig = ecFormTrackConfig;
    }

    /**
     * Renaming this getter is harmless, but renaming the field it reads changes the parsed key.
     */
    public TSearch getSearch() {
        return search;
    }

    public void setSearch(TSearch search) {
        this.search = search;
    }

    public TEcConfig getEcConfig() {
        return ecConfig;
    }

    public void setEcConfig(TEcConfig ecConfig) {
        this.ecConfig = ecConfig;
    }

    public TConfigUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(TConfigUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public TTradeItemsConfig getTradeItemsConfig() {
        return tradeItemsConfig;
    }

    public void setTradeItemsConfig(TTradeItemsConfig tradeItemsConfig) {
        this.tradeItemsConfig = tradeItemsConfig;
    }

    public SplashDisplayConfig getSplashDisplayConfig() {
        return splashDisplayConfig;
    }

    public void setSplashDisplayConfig(SplashDisplayConfig splashDisplayConfig) {
        this.splashDisplayConfig = splashDisplayConfig;
    }

    public EcCustomerRemarkLimit getEcCustomerRemarkLimit() {
        return ecCustomerRemarkLimit;
    }

    public void setEcCustomerRemarkLimit(EcCustomerRemarkLimit ecCustomerRemarkLimit) {
        this.ecCustomerRemarkLimit = ecCustomerRemarkLimit;
    }
}
