/*
 * Builds analytics hits for screens and actions and sends each one to three places: the AdWords
 * remarketing reporter, a shared Google Analytics v4 tracker, and StatLogger. Every public send
 * overload funnels into one of two full methods: sendEvent with a label and dimension map, or
 * sendScreenView with a dimension map and campaign URL. Those methods drop the hit when dimension
 * 2 or 3 is present but empty, then report to AdWords and create the tracker on first use through
 * getTracker. They then fill default dimensions 1, 6 and 11, send, and log. The static tracker,
 * its cache and the resource id set by setDimension are shared by all callers; the string fields
 * are paths, labels and String.format templates, with aliases near the end that copy them.
 */
package soldelia.price.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import soldelia.price.app.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import soldelia.price.util.AppUtils;
import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import soldelia.price.util.DimensionNames;
import soldelia.price.util.PushPrefs;
import soldelia.price.util.StatLogger;

/**
 * GA analytics helper
 */
public class GAHelper implements Serializable {

    /**
     * Like every path and label in this class it is public, static and not final, so any code can
     * reassign it. Fields initialised from it further down copy the value once during class
     * initialisation and do not follow later reassignments.
     */
    public static String productComments = "/product/comments";

    /**
     * Form screen paths with no placeholders, so each can be passed to sendScreenView as it
     * stands.
     */
    public static String productRatingForm = "/form/product_rating";
    public static String productCommentForm = "/form/product_comment";
    public static String productQuoteForm = "/form/product_quote";
    public static String quoteCommentForm = "/form/quote_comment";

    public static String nearbyIndex = "/nearby/index";
    public static String nearbyMap = "/nearby/map";
    public static String nearbyShopList = "/nearby/shop_list";

    public static String megaSalePurchase = "/action/mega-sale/purchase";

    /**
     * Share actions come in one block per channel (Facebook, WeChat, WeChat moments, WhatsApp,
     * LINE), each covering much the same page kinds, and the SHARE_ aliases near the end of the
     * class copy these fields.
     */
    public static String productShareFacebook = "/action/product_share/facebook";
    public static String newsShareFacebook = "/action/news_share/facebook";
    public static String megaSaleEventShareFacebook = "/action/mega-sale_event_share/facebook";
    public static String megaSaleDetailsShareFacebook = "/action/mega-sale_details_share/facebook";
    public static String ecProductListShareFacebook = "/action/ec-product-list_share/facebook";
    public static String ecProductDetailShareFacebook = "/action/ec-product-detail_share/facebook";
    public static String tradeProductDetailShareFacebook = "/action/trade-product-detail_share/facebook";
    public static String ecMainpageShareFacebook = "/action/ec-mainpage_share/facebook";

    public static String propertyDetailShareFacebook = "/action/property_detail/facebook";

    public static String productShareWechat = "/action/product_share/wechat";
    public static String newsShareWechat = "/action/news_share/wechat";
    public static String megaSaleEventShareWechat = "/action/mega-sale_event_share/wechat";
    public static String megaSaleDetailsShareWechat = "/action/mega-sale_details_share/wechat";
    public static String ecProductListShareWechat = "/action/ec-product-list_share/wechat";
    public static String ecProductDetailShareWechat = "/action/ec-product-detail_share/wechat";
    public static String tradeProductDetailShareWechat = "/action/trade-product-detail_share/wechat";
    public static String ecMainpageShareWechat = "/action/ec-mainpage_share/wechat";


    /**
     * A bare label rather than a path: it has no leading slash, unlike the screen and action paths
     * around it.
     */
    public static String icon = "icon";
    public static String ecMainpageShareLine = "/action/ec-mainpage_share/line";

    public static String propertyDetailShareLine = "/action/property_detail/line";

    public static String purchase = "/purchase";
    public static String referralBuySuccess = "/referral-buy/success";
    public static String referralBuyVerifyTel = "/referral-buy/verify-tel";
    public static String referralBuyAction = "/action/referral-buy";
    public static String referralBuyLogin = "/action/referral-buy/login";
    public static String referralBuyFacebookLogin = "/action/referral-buy/facebook-login";

    public static String loginRegister = "/login_register";
    public static String login = "/login";
    public static String loginChatroom = "/login/chatroom";
    public static String register = "/register";
    public static String registerChatroom = "/register/chatroom";
    public static String imChatroom = "/im/chatroom";

    public static String propertyDetailShareWechatAction = "action/property_detail/wechat";
    public static String productShareWechatMoment = "/action/product_share/wechat_moment";
    public static String newsShareWechatMoment = "/action/news_share/wechat_moment";
    public static String megaSaleEventShareWechatMoment = "/action/mega-sale_event_share/wechat_moment";
    public static String megaSaleDetailsShareWechatMoment = "/action/mega-sale_details_share/wechat_moment";
    public static String ecProductListShareWechatMoment = "/action/ec-product-list_share/wechat_moment";
    public static String ecProductDetailShareWechatMoment = "/action/ec-product-detail_share/wechat_moment";
    public static String tradeProductDetailShareWechatMoment = "/action/trade-product-detail_share/wechat_moment";
    public static String ecMainpageShareWechatMoment = "/action/ec-mainpage_share/wechat_moment";
    public static String ecMainpageSharePropertyDetail = "/action/ec-mainpage_share/property_detail";

    public static String productShareWhatsapp = "/action/product_share/whatsapp";
    public static String newsShareWhatsapp = "/action/news_share/whatsapp";
    public static String megaSaleEventShareWhatsapp = "/action/mega-sale_event_share/whatsapp";
    public static String megaSaleDetailsShareWhatsapp = "/action/mega-sale_details_share/whatsapp";
    public static String ecProductListShareWhatsapp = "/action/ec-product-list_share/whatsapp";
    public static String ecProductDetailShareWhatsapp = "/action/ec-product-detail_share/whatsapp";
    public static String tradeProductDetailShareWhatsapp = "/action/trade-product-detail_share/whatsapp";
    public static String ecMainpageShareWhatsapp = "/action/ec-mainpage_share/whatsapp";
    public static String propertyDetailShareWhatsapp = "/action/property_detail/whatsapp";

    public static String productShareLine = "/action/product_share/line";
    public static String newsShareLine = "/action/news_share/line";
    public static String megaSaleEventShareLine = "/action/mega-sale_event_share/line";
    public static String megaSaleDetailsShareLine = "/action/mega-sale_details_share/line";
    public static String ecProductListShareLine = "/action/ec-product-list_share/line";
    public static String ecProductDetailShareLine = "/action/ec-product-detail_share/line";
    public static String tradeProductDetailShareLine = "/action/trade-product-detail_share/line";

    public static String priceIndex = "/price/index";

    /**
     * Push actions: receive and open for pushes, sent and open for local pushes, and the yes or no
     * answer on the push permission setting.
     */
    public static String pushOpen = "/action/push/open";
    public static String pushReceive = "/action/push/receive";
    public static String localPushOpen = "/action/local_push/open";
    public static String localPushSent = "/action/local_push/sent";
    public static String pushPermissionSettingYes = "/action/push/permission/setting/yes";
    public static String pushPermissionSettingNo = "/action/push/permission/setting/no";

    /**
     * The trade screens share the "/trade2/" segment; the trade actions below put "/action" in
     * front of it.
     */
    public static String tradeIndex = "/trade2/index";
    public static String tradeItemList = "/trade2/item_list";
    public static String tradeZoneItemList = "/trade2/zone/item_list";
    public static String tradeProductItemList = "/trade2/product/item_list";
    public static String tradeItemDetail = "/trade2/item_detail";
    public static String tradeSellerInfo = "/trade2/seller_info";
    public static String tradeMyInfo = "/trade2/my_info";
    public static String tradeLinkFirsthandProduct = "/trade2/post/link_firsthand_product";
    public static String tradeChatroomList = "/trade2/chatroom_list";
    public static String tradeChatroom = "/trade2/chatroom";
    public static String tradeReport = "/trade2/report";

    public static String tradeBookmarkAction = "/action/trade2/bookmark";
    public static String tradeItemContactAction = "/action/trade2/item/contact";
    public static String tradeItemManageAction = "/action/trade2/item/manage";
    public static String tradeChatroomOptionMessageAction = "/action/trade2/chatroom_option_message";
    public static String tradeRateOptionMessageAction = "/action/trade2/rate_option_message";
    public static String sellerLabel = "Seller";
    public static String buyerLabel = "Buyer";
    public static String optionMessageLabel = "Option Message";
    public static String postLabel = "post";


    public static String myMessageCenter = "/my/message_center";

    /**
     * A prefix ending in a slash, so appending one value adds a single path segment, for example
     * "/im/guest/name/" plus "new" gives "/im/guest/name/new".
     */
    public static String imGuestNamePrefix = "/im/guest/name/";
    public static String imGuestNameSubmit = "/im/guest/name/submit";
    public static String imGuestLogin = "/im/guest/login";
    public static String imGuestLeave = "/im/guest/leave";
    public static String imGuestLeaveEmail = "/im/guest/leave/email";
    public static String imGuestLeaveDirectly = "/im/guest/leave/directly";
    public static String imGuestLeaveRegister = "/im/guest/leave/register";
    public static String imGuestLeaveLogin = "/im/guest/leave/login";

    public static String search = "/search";
    public static String searchHotKeyword = "/search/hot_keyword";
    /**
     * Template with two placeholders: String.format(searchResultClick, "shoes", 3) gives
     * "/search/results/click/shoes/3".
     */
    public static String searchResultClick = "/search/results/click/%s/%s";

    public static String outletIndex = "/outlet/index";
    public static String outletItemList = "/outlet/item/list";
    public static String outletItemDetails = "/outlet/item/details";
    public static String outletOrderForm = "/outlet/order/form";
    public static String outletOrderPayment = "/outlet/order/payment";
    public static String outletOrderThankyou = "/outlet/order/thankyou";
    public static String outletOrderRecord = "/outlet/order/record";

    public static String outletItemBuyNow = "/outlet/item/detail/buy_now";
    public static String outletOrderFormCheckout = "/outlet/order/form/checkout";
    public static String outletOrderFormCancel = "/outlet/order/form/cancel";

    /**
     * memberLabel and guestLabel hold the same text as memberTrackingLabel and guestTrackingLabel
     * further down, and the MEMBER_LABEL, NON_MEMBER_LABEL and GA_LOG_GUEST aliases copy them.
     */
    public static String memberLabel = "Member";
    public static String guestLabel = "Guest";

    public static String zoneMenu = "/zone/menu";

    public static String referralBuyLabel = "Referral Buy";
    public static String megaSalesLabel = "Mega Sales";
    public static String quoteLabel = "Quote";

    public static String bookmarkItemLabel = "Bookmark Item";
    public static String reviewItemLabel = "Review Item";
    public static String bookmarkMerchantLabel = "Bookmark Merchant";

    public static String postSecondHandItemLabel = "Post 2nd Hand Item";
    public static String askSecondHandItemLabel = "Ask 2nd Hand Item";
    public static String contactSecondHandItemLabel = "Contact 2nd Hand Item";
    public static String bookmarkSecondHandItemLabel = "Bookmark 2nd Hand Item";

    public static String imLabel = "IM";
    public static String localizedMyLabel = "我的";
    public static String guestReferralBuyLabel = "Guest Referral Buy";
    public static String secondHandImLabel = "2nd Hand IM";
    public static String ecBookmarkItemLabel = "EC Bookmark Item";
    public static String postPropertyItemLabel = "Post Property Item";

    /**
     * The two values written to dimension 11 by both send methods: pushLabel when PushPrefs
     * reports push enabled, defaultLabel otherwise.
     */
    public static String pushLabel = "Push";
    public static String defaultLabel = "Default";

    public static String guestTrackingLabel = "Guest";
    public static String memberTrackingLabel = "Member";

    public static String iconList = "icon-list";
    public static String bannerList = "banner-list";

    public static String paypalLabel = "Paypal";
    public static String braintreeLabel = "Braintree";
    public static String androidPayLabel = "Android Pay";

    public static String productCommentAction = "/action/product_comment";

    /**
     * Trade item actions that fill the %s of tradeItemAction and its submit, success and fail
     * forms. The offer ones contain a slash, so String.format(tradeItemSubmitAction, offerAccept)
     * gives "/action/trade2/item/offer/accept/submit", one segment deeper than
     * "/action/trade2/item/edit/submit".
     */
    public static String edit = "edit";
    public static String repost = "repost";
    public static String delete = "delete";
    public static String offer = "offer";
    public static String markSold = "mark_sold";
    public static String rate = "rate";
    public static String offerAccept = "offer/accept";
    public static String offerReject = "offer/reject";
    public static String offerRetract = "offer/retract";
    public static String tradeItemAction = "/action/trade2/item/%s";
    public static String tradeItemSubmitAction = "/action/trade2/item/%s/submit";
    public static String tradeItemSuccessAction = "/action/trade2/item/%s/success";
    public static String tradeItemFailAction = "/action/trade2/item/%s/fail";

    /**
     * Two placeholders; viewFeatureUrl lower down puts "/view" in front of this template, so
     * formatting either with the same pair differs only in that leading segment.
     */
    public static String featureUrl = "/feature/%s/url/%s";

    public static String propertyIndex = "/property/index";
    /**
     * propertyList takes two values, propertyDetail and propertyCreateButton one each; formatting
     * propertyCreateButton with homeLabel gives "/property/create_button/home".
     */
    public static String propertyList = "/property/list/%s/%s";
    public static String propertyDetail = "/property/detail/%s";
    public static String propertyDetailWhatsappClick = "/property/detail/whatsapp_click";
    public static String propertyCreateButton = "/property/create_button/%s";
    public static String propertyPreviewPublish = "/property/preview/publish";
    public static String propertyPreviewUpdate = "/property/preview/update";
    public static String propertyDetailEditButton = "/property/detail/edit_button";


    public static String homeLabel = "home";
    public static String myTabLabel = "my";
    public static String directLabel = "Direct";
    public static String zoneGroups = "/zone/%s/groups";

    public static String deepLink = "/deep_link";

    /**
     * The club and fortress blocks use the same six suffixes under their own first segment.
     */
    public static String theClubLanding = "/theclub/landing";
    public static String theClubProduct = "/theclub/product";
    public static String theClubProductUrl = "/theclub/product/url";
    public static String theClubBanner = "/theclub/banner";
    public static String theClubIcon = "/theclub/icon";
    public static String theClubSection = "/theclub/section";

    public static String theFortressLanding = "/thefortress/landing";
    public static String theFortressProduct = "/thefortress/product";
    public static String theFortressProductUrl = "/thefortress/product/url";
    public static String theFortressBanner = "/thefortress/banner";
    public static String theFortressIcon = "/thefortress/icon";
    public static String theFortressSection = "/thefortress/section";

    public static String trafficSource = "/traffic_source";
    public static String sammyIcon = "/sammy/icon";
    public static String sammyIconSwipe = "/sammy/icon/swipe";
    public static String sammyIconClick = "/sammy/icon/click";
    public static String sammyVideo = "/sammy/video";

    /**
     * Each survey path takes one value in its single placeholder.
     */
    public static String rbSurvey = "/survey/rb_survey/%s";
    public static String ecSurvey = "/survey/ec_survey/%s";

    public static String othersLabel = "others";
    public static String popUpLabel = "pop_up";
    public static String yesRateLabel = "yes_rate";
    public static String noRateLabel = "no_rate";

    private static final String TAG = "GAHelper";
    /**
     * Holds a string resource id, not text. Both send methods read it through getDimension for the
     * default dimension 1, and a value of zero or below falls back to R.string.pr_side_menu_price;
     * it is zero until setDimension is called.
     */
    private static int customDimension;
    /**
     * zoneGroupCategories takes zone and group ids, and zoneGroupCategory adds a category id;
     * zoneGroupCategoryProduct below extends the latter to four placeholders.
     */
    public static String zoneGroupCategories = "/zone/%s/group/%s/categories";
    public static String zoneGroupCategory = "/zone/%s/group/%s/category/%s";
    public static String officialSiteProductPrefix = "/product/official_site/";
    public static String nearbyEntry = "/nearby/entry";
    /**
     * editorChoiceRow takes two values and editorChoiceRowItemPath three. editorChoiceRowList,
     * editorChoiceRowProduct and editorChoiceRowItem below extend editorChoiceRow, the last two to
     * four placeholders.
     */
    public static String editorChoiceRow = "/action/editor-choice/row/%s/%s";
    public static String editorChoiceRowItemPath = "/action/editor-choice/row/%s/%s/item/%s";
    public static String megaSale = "/action/mega-sale";
    public static String newsIndex = "/news/index";
    public static String newsDetails = "/news/details";
    public static String merchantProducts = "/merchant/products";
    public static String merchantDetails = "/merchant/details";
    public static String ibeaconEntry = "/ibeacon/entry";
    public static String purchaseAction = "/action/purchase";

    /**
     * Key type for trackerCache; with a single constant the cache holds at most one tracker.
     */
    public static enum TrackerName {
        APP_TRACKER2,
    }

    /**
     * Filled by getTracker and never emptied here, so a tracker once made lives as long as the
     * class. releaseTracker clears defaultTracker but not this cache, so the next initTracker gets
     * the same Tracker object back.
     */
    private static HashMap<TrackerName, Tracker> trackerCache = new HashMap<TrackerName, Tracker>();
    /**
     * The tracker every send uses; it is null until initTracker succeeds and is reset to null by
     * releaseTracker.
     */
    private static Tracker defaultTracker;

    // Paths built from the ones above
    public static String zoneGroupCategoryProduct = GAHelper.zoneGroupCategory + "/product/%s";
    /**
     * Static fields initialise in source order, so each derived path may only build on fields
     * declared above it. zoneGroupCategoryProduct is "/zone/%s/group/%s/category/%s/product/%s",
     * so String.format on this field with 3, 12, 5 and 900 gives
     * "/zone/3/group/12/category/5/product/900/details".
     */
    public static String zoneGroupCategoryProductDetails = GAHelper.zoneGroupCategoryProduct + "/details";
    public static String zoneGroupCategoryProductNearby = GAHelper.zoneGroupCategoryProduct + "/nearby";
    public static String zoneGroupCategoryProductNearbyEntry = GAHelper.zoneGroupCategoryProduct + "/nearby-entry";
    public static String editorChoiceRowList = GAHelper.editorChoiceRow + "/list";
    /**
     * editorChoiceRow already has two placeholders, so this template takes four values, three
     * before "product" and one after it.
     */
    public static String editorChoiceRowProduct = GAHelper.editorChoiceRow + "/%s/product/%s";
    public static String editorChoiceRowItem = GAHelper.editorChoiceRow + "/%s/item/%s";
    public static String megaSaleRowList = GAHelper.megaSale + "/row/%s/%s/list";
    /**
     * Four placeholders in all: the first three before "product" and the fourth after it.
     */
    public static String megaSaleRowProduct = GAHelper.megaSale + "/row/%s/%s/%s/product/%s";
    public static String purchaseConfirmation = GAHelper.purchase + "/confirmation";
    public static String purchaseSuccess = GAHelper.purchase + "/success";
    public static String productReferralBuy = GAHelper.zoneGroupCategoryProduct + "/referral-buy";
    public static String registerEmailVerify = GAHelper.register + "/email/verify";
    public static String registerMobileVerify = GAHelper.register + "/mobile/verify";
    public static String registerEmailSuccess = GAHelper.register + "/email/success";
    public static String registerMobileSuccess = GAHelper.register + "/mobile/success";
    public static String registerFacebookSuccess = GAHelper.register + "/facebook/success";
    public static String imChatroomSelectPrice = GAHelper.imChatroom + "/purchase/select_price";
    /**
     * Joins two full paths, giving "/im/chatroom/purchase/confirmation"; this relies on
     * purchaseConfirmation being initialised above this field.
     */
    public static String imChatroomPurchaseConfirmation = GAHelper.imChatroom + GAHelper.purchaseConfirmation;
    public static String imChatroomPurchaseAction = GAHelper.imChatroom + "/action/purchase";
    public static String imChatroomPurchaseSuccess = GAHelper.imChatroom + GAHelper.purchaseSuccess;
    public static String searchForm = GAHelper.search + "/form";
    public static String searchResults = GAHelper.search + "/results";
    /**
     * Puts "/view" in front of featureUrl, giving "/view/feature/%s/url/%s" with the same two
     * placeholders.
     */
    public static String viewFeatureUrl = "/view" + GAHelper.featureUrl;

    private LinkedHashMap<String, String> customParams = new LinkedHashMap<>();

    /**
     * Creates defaultTracker when it is needed; a null context clears it instead. The send methods
     * call this only when defaultTracker is null and the context is not.
     */
    private static void initTracker(Context context) {
        if (context == null) {
            releaseTracker();
            return;
        }

        try {
            if (defaultTracker == null) {
                // getTracker is static synchronized and so locks the same GAHelper.class monitor;
                // Java monitors are reentrant, so calling it while holding this lock does not
                // block.
                synchronized (GAHelper.class) {
                    defaultTracker = GAHelper.getTracker(TrackerName.APP_TRACKER2, context);
                    // Advertising id collection is switched on each time the field is assigned;
                    // because getTracker returns the cached tracker, repeated assignments set it
                    // on the same object.
                    defaultTracker.enableAdvertisingIdCollection(true);
                }
            }
        } catch (Exception ex) {
            // Any failure while creating or configuring the tracker is logged and leaves
            // defaultTracker null, so the next send tries again.
            TUtil.logException(ex);
            releaseTracker();
        }
    }

    /**
     * The null check outside the lock avoids taking the monitor when there is nothing to clear.
     */
    private static void releaseTracker() {
        if (defaultTracker != null) {
            synchronized (GAHelper.class) {
                defaultTracker = null;
            }
        }
    }

    /**
     * The single string is sent as the action under the fixed category "app", with an empty label:
     * sendEvent(ctx, "/appstart") sends category "app", action "/appstart".
     */
    public static void sendEvent(Context context, String eventCategory) {
        sendEvent(context, "app", eventCategory);
    }

    public static void sendEvent(Context context, String eventCategory, String eventAction) {
        // Empty label and a null dimension map, which makes the full method fill in the default
        // dimensions.
        sendEvent(context, eventCategory, eventAction, "");
    }

    private static void sendEvent(Context context, String eventCategory, String eventAction, String eventLabel) {
        sendEvent(context, eventCategory, eventAction, eventLabel, null);
    }

    /**
     * Empty label; the map may be null, in which case the defaults are filled in.
     */
    public static void sendEvent(Context context, String eventCategory, String eventAction, Map<Integer, String> customDimensionsMap) {
        sendEvent(context, eventCategory, eventAction, "", customDimensionsMap);
    }


    /**
     * The order of steps matters. The dimension check runs before anything is reported, and the
     * AdWords report goes out before the tracker is created, so it is sent even when GA tracking
     * fails. The map is turned into AdWords parameters before any defaults are added. A null
     * context ends the call with nothing sent.
     */
    public static void sendEvent(Context context, String eventCategory, String eventAction, String eventLabel,
            Map<Integer, String> customDimensionsMap) {
        if (context == null) {
            return;
        }

        // An event whose map holds key 2 or 3 with an empty or null value is dropped without any
        // report or log line.
        if (isMissingDimension(customDimensionsMap)) {
            return;
        }

        HashMap<String, Object> eventParams = new HashMap<>();
        // toDimensionParams of a null map is empty, so in that case the AdWords parameters hold
        // only action_type and name, without dimensions 1, 6 or 11.
        eventParams.putAll(toDimensionParams(customDimensionsMap));
        // These two are put after the dimension values, so a dimension name that came back as
        // "action_type" or "name" would be replaced here.
        eventParams.put("action_type", "event");
        eventParams.put("name", eventAction);

        AdWordsRemarketingReporter.reportWithConversionId(context, "YOUR_CONVERSION_ID", eventParams);
        // The tracker is created lazily here; the check below is still needed because initTracker
        // leaves the field null on failure.
        if (defaultTracker == null) {
            initTracker(context);
        }

        if (defaultTracker != null) {
            try {
                // The value is fixed at 1 for every event, and the log line shows that same 1.
                TUtil.logInfo(String.format("GA (v4) sendEvent(). [%s, %s, %s, %s]", eventCategory, eventAction, eventLabel, 1L));
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder
                        .setCategory(eventCategory)
                        .setAction(eventAction)
                        .setLabel(eventLabel)
                        .setValue(1L);

                // Defaults apply only when no map was given; a caller's map without keys 1 or 6 is
                // sent without them.
                if (customDimensionsMap == null) {
                    customDimensionsMap = new HashMap<>();
                    // Dimension 1 is the text of the resource id held by customDimension, or of
                    // R.string.pr_side_menu_price when that id is zero or below. getString throws
                    // for an id that is not a string resource, and the surrounding catch logs
                    // that.
                    customDimensionsMap.put(1, GAHelper.getDimension() <= 0 ? context.getString(R.string.pr_side_menu_price) : context.getString(GAHelper.getDimension()));
                    customDimensionsMap.put(6, AppUtils.getStoreType(context));
                }

                // Dimension 11 is written into whichever map is in use, replacing any value the
                // caller put under key 11. Because the caller's own map is written to, an
                // unmodifiable map throws here and the hit is logged as an exception instead of
                // being sent.
                customDimensionsMap.put(11, PushPrefs.getInstance(context).isPushEnabled() ? pushLabel : defaultLabel);

                // Every entry becomes a custom dimension on the hit and one log line; HashMap
                // iteration order only affects the order of the log lines.
                for (Map.Entry<Integer, String> entry : customDimensionsMap.entrySet()) {
                    eventBuilder.setCustomDimension(entry.getKey(), entry.getValue());
                    TUtil.logInfo("Custom Dimension (" + entry.getKey() + ", " + entry.getValue() + ")");
                }

                // StatLogger is called after the send with the same map, so it sees any defaults
                // and dimension 11.
                defaultTracker.send(eventBuilder.build());
                StatLogger.getInstance(context).logEvent(eventCategory, eventAction, customDimensionsMap);

                // In debug builds queued hits are dispatched at once rather than waiting for the
                // dispatch period, matching the zero period set in getTracker.
                if (TUtil.isDebugEnabled()) {
                    GoogleAnalytics.getInstance(context.getApplicationContext()).dispatchLocalHits();
                }
                TUtil.logInfo(String.format("GA (v4) sendEvent() done"));
            } catch (Exception ex) {
                TUtil.logException(ex);
            }
        } else {
            // No tracker could be made, so neither the GA hit nor the StatLogger entry is
            // recorded, though the AdWords report above was still sent.
            TUtil.logInfo("Tracker is null, stat log fail");
        }

    }

    /**
     * Screen view with no dimensions and no campaign, so defaults 1 and 6 are filled in.
     */
    public static void sendScreenView(Context context, String screenName) {
        sendScreenView(context, screenName, null, null);
    }

    public static void sendScreenView(Context context, String screenName, Map<Integer, String> customDimensionsMap) {
        sendScreenView(context, screenName, customDimensionsMap, null);
    }

    /**
     * Follows the same steps as the full sendEvent: context check, dimension check, AdWords report
     * with action_type "page_view", tracker creation, defaults, dimension 11, send, StatLogger,
     * then debug dispatch.
     */
    public static void sendScreenView(Context context, String screenName, Map<Integer, String> customDimensionsMap, String campaign) {
        if (context == null) {
            return;
        }

        if (isMissingDimension(customDimensionsMap)) {
            return;
        }

        HashMap<String, Object> pageViewParams = new HashMap<>();
        pageViewParams.putAll(toDimensionParams(customDimensionsMap));
        pageViewParams.put("action_type", "page_view");
        pageViewParams.put("name", screenName);

        AdWordsRemarketingReporter.reportWithConversionId(context, "YOUR_CONVERSION_ID", pageViewParams);

        if (defaultTracker == null) {
            initTracker(context);
        }

        if (defaultTracker != null) {
            try {
                TUtil.logInfo(String.format("GA (v4) setScreenName(). [%s]", screenName));

                // The screen name is set on the shared tracker itself, so with the GA v4 library
                // it also stays on later hits from this tracker, events included, until another
                // screen view changes it.
                defaultTracker.setScreenName(screenName);
                HitBuilders.ScreenViewBuilder viewBuilder = new HitBuilders.ScreenViewBuilder();

                if (customDimensionsMap == null) {
                    customDimensionsMap = new HashMap<>();
                    customDimensionsMap.put(1, GAHelper.getDimension() <= 0 ? context.getString(R.string.pr_side_menu_price) : context.getString(GAHelper.getDimension()));
                    customDimensionsMap.put(6, AppUtils.getStoreType(context));
                }
                // As in sendEvent, the caller's map is written to here and any value under key 11
                // is replaced.
                customDimensionsMap.put(11, PushPrefs.getInstance(context).isPushEnabled() ? pushLabel : defaultLabel);

                for (Map.Entry<Integer, String> entry : customDimensionsMap.entrySet()) {
                    viewBuilder.setCustomDimension(entry.getKey(), entry.getValue());
                    TUtil.logInfo("Custom Dimension (" + entry.getKey() + ", " + entry.getValue() + ")");
                }

                // The campaign string is parsed as a URL for its campaign parameters; null or
                // empty skips this step and leaves the hit without them.
                if (!TextUtils.isEmpty(campaign)) {
                    viewBuilder.setCampaignParamsFromUrl(campaign);
                }
                defaultTracker.send(viewBuilder.build());
                // logPageView gets the map with defaults and dimension 11 already added.
                StatLogger.getInstance(context).logPageView(screenName, customDimensionsMap);

                if (TUtil.isDebugEnabled()) {
                    GoogleAnalytics.getInstance(context.getApplicationContext()).dispatchLocalHits();
                }
                TUtil.logInfo(String.format("GA (v4) setScreenName() done"));
            } catch (Exception ex) {
                TUtil.logException(ex);
            }
        } else {
            TUtil.logInfo("Tracker is null, stat log fail");
        }
    }

    /**
     * Returns one tracker per TrackerName, made on the first request and cached. Being
     * synchronized on the class, two concurrent first calls cannot create two trackers, and the
     * context is used only on that first call.
     */
    public static synchronized Tracker getTracker(TrackerName trackerId, Context context) {
        if (!trackerCache.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            // Debug settings are applied to the GoogleAnalytics singleton only when the tracker is
            // first made, since later calls return the cached tracker without reaching this block.
            if (TUtil.isDebugEnabled()) {
                // this will make all future GA calls to be logged
                analytics.getLogger().setLogLevel(0);
                // this will make the local dispatch period 0 seconds
                analytics.setLocalDispatchPeriod(0);
            }
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            // Cached before returning, so later calls with any context get this same tracker.
            trackerCache.put(trackerId, tracker);
        }
        return trackerCache.get(trackerId);
    }

    /**
     * Returns the string resource id used for dimension 1; it is zero until set.
     */
    public static int getDimension() {
        return customDimension;
    }

    /**
     * Takes a string resource id, not text; a value of zero or below makes the send methods fall
     * back to the default resource.
     */
    public static void setDimension(int dimension) {
        GAHelper.customDimension = dimension;
    }

    // Maps the custom dimension indexes to their parameter names
    private static HashMap<String, Object> toDimensionParams(Map<Integer, String> customDimensionsMap) {
        // Returns a new map on each call, so the caller may add to it; a null input gives an empty
        // map.
        HashMap<String, Object> params = new HashMap<>();
        if (customDimensionsMap == null) {
            return params;
        }

        for (Map.Entry<Integer, String> entry : customDimensionsMap.entrySet()) {
            // Each integer index is replaced by the name DimensionNames.keyFor gives for it, and
            // its value is copied unchanged.
            params.put(DimensionNames.keyFor(entry.getKey()), entry.getValue());
        }
        return params;
    }

    /**
     * True means the hit must be dropped. A null or empty map passes, and a missing key 2 or 3
     * counts as filled through the placeholder; only a key mapped to null or "" fails. For example
     * {2:"x"} passes, {2:"x", 3:""} fails, and {3:null} fails.
     */
    private static boolean isMissingDimension(Map<Integer, String> customDimensionsMap) {
        // The placeholders are non-empty so that an absent key never trips the emptiness test
        // below.
        String firstDimension = "default";
        String secondDimension = "default";
        if (customDimensionsMap != null && customDimensionsMap.size() > 0) {
            if (customDimensionsMap.containsKey(2)) {
                firstDimension = customDimensionsMap.get(2);
            }

            if (customDimensionsMap.containsKey(3)) {
                secondDimension = customDimensionsMap.get(3);
            }

            if (TextUtils.isEmpty(firstDimension) || TextUtils.isEmpty(secondDimension)) {
                return true;
            }
        }
        return false;
    }

    // Other names the callers use. Each constant below is a path or label from above (or a new one
    // in the same style) and each method another spelling of a send method above.

    public static String SHARE_PRODUCT_FACEBOOK = productShareFacebook;
    /**
     * Each SHARE_ alias names page kind and then channel, copying the field that names them the
     * other way round; the property aliases copy the property detail paths and have no WeChat
     * moments entry.
     */
    public static String SHARE_PRODUCT_WECHAT = productShareWechat;
    public static String SHARE_PRODUCT_WECHAT_MOMENT = productShareWechatMoment;
    public static String SHARE_PRODUCT_WHATSAPP = productShareWhatsapp;
    public static String SHARE_PRODUCT_LINE = productShareLine;
    public static String SHARE_NEWS_FACEBOOK = newsShareFacebook;
    public static String SHARE_NEWS_WECHAT = newsShareWechat;
    public static String SHARE_NEWS_WECHAT_MOMENT = newsShareWechatMoment;
    public static String SHARE_NEWS_WHATSAPP = newsShareWhatsapp;
    public static String SHARE_NEWS_LINE = newsShareLine;
    public static String SHARE_ECOM_DETAIL_FACEBOOK = ecProductDetailShareFacebook;
    public static String SHARE_ECOM_DETAIL_WECHAT = ecProductDetailShareWechat;
    public static String SHARE_ECOM_DETAIL_WECHAT_MOMENT = ecProductDetailShareWechatMoment;
    public static String SHARE_ECOM_DETAIL_WHATSAPP = ecProductDetailShareWhatsapp;
    public static String SHARE_ECOM_DETAIL_LINE = ecProductDetailShareLine;
    public static String SHARE_ECOM_LIST_FACEBOOK = ecProductListShareFacebook;
    public static String SHARE_ECOM_LIST_WECHAT = ecProductListShareWechat;
    public static String SHARE_ECOM_LIST_WECHAT_MOMENT = ecProductListShareWechatMoment;
    public static String SHARE_ECOM_LIST_WHATSAPP = ecProductListShareWhatsapp;
    public static String SHARE_ECOM_LIST_LINE = ecProductListShareLine;
    public static String SHARE_ECOM_MAIN_FACEBOOK = ecMainpageShareFacebook;
    public static String SHARE_ECOM_MAIN_WECHAT = ecMainpageShareWechat;
    public static String SHARE_ECOM_MAIN_WECHAT_MOMENT = ecMainpageShareWechatMoment;
    public static String SHARE_ECOM_MAIN_WHATSAPP = ecMainpageShareWhatsapp;
    public static String SHARE_ECOM_MAIN_LINE = ecMainpageShareLine;
    public static String SHARE_TRADE_FACEBOOK = tradeProductDetailShareFacebook;
    public static String SHARE_TRADE_WECHAT = tradeProductDetailShareWechat;
    public static String SHARE_TRADE_WECHAT_MOMENT = tradeProductDetailShareWechatMoment;
    public static String SHARE_TRADE_WHATSAPP = tradeProductDetailShareWhatsapp;
    public static String SHARE_TRADE_LINE = tradeProductDetailShareLine;
    public static String SHARE_PROPERTY_FACEBOOK = propertyDetailShareFacebook;
    public static String SHARE_PROPERTY_WECHAT = propertyDetailShareWechatAction;
    public static String SHARE_PROPERTY_WHATSAPP = propertyDetailShareWhatsapp;
    public static String SHARE_PROPERTY_LINE = propertyDetailShareLine;

    /**
     * MEMBER_LABEL and NON_MEMBER_LABEL copy memberLabel and guestLabel, and GA_LOG_GUEST holds
     * the same "Guest" text as NON_MEMBER_LABEL.
     */
    public static String MEMBER_LABEL = memberLabel;
    public static String NON_MEMBER_LABEL = guestLabel;
    public static String GA_LOG_GUEST = guestLabel;
    public static String GA_LABEL_MY_TAB = myTabLabel;
    /** Takes the zone, group, category and product ids. */
    public static String GA_LOG_PRODUCT_DETAILS = zoneGroupCategoryProductDetails;
    /** Takes the zone, group, category and product ids. */
    public static String QUOTE_DETAILS_REFERRAL_BUY_SCREEN = productReferralBuy;
    /**
     * The first three referral aliases copy the plain referral paths; the IM ones copy the
     * chatroom purchase paths derived above.
     */
    public static String REFERRAL_BUY_ACTION = referralBuyAction;
    public static String REFERRAL_BUY_LOGIN_ACTION = referralBuyLogin;
    public static String REFERRAL_BUY_SUCCESS_SCREEN = referralBuySuccess;
    public static String IM_REFERRAL_BUY_ACTION = imChatroomPurchaseAction;
    public static String IM_REFERRAL_BUY_SUCCESS_SCREEN = imChatroomPurchaseSuccess;
    /**
     * A new full path with no placeholders rather than a copy of one above.
     */
    public static String SCREEN_MERCHANT_REVIEW = "/merchant/reviews";
    public static String campaignVideo = sammyVideo;

    /**
     * The ecom aliases copy outlet order paths, so an ecom checkout and an outlet checkout are
     * sent under the same name.
     */
    public static String ecomOrderFormOpen = outletOrderForm;
    public static String ecomPaymentSelect = outletOrderPayment;
    public static String ecomCheckout = outletOrderFormCheckout;
    public static String ecomCheckoutCancel = outletOrderFormCancel;
    public static String ecomCheckoutSuccess = outletOrderThankyou;

    /** Takes the label of the place the button sits, e.g. homeLabel or myTabLabel. */
    public static String GA_LOG_PROPERTY_CREATE_BUTTON = propertyCreateButton;
    /** Takes the label of the place the button sits, e.g. GA_CAR_LABEL. */
    public static String GA_LOG_CAR_CREATE_BUTTON = "/car/create_button/%s";
    /**
     * Formatting GA_LOG_CAR_CREATE_BUTTON with this label gives "/car/create_button/home", the car
     * counterpart of propertyCreateButton formatted with homeLabel.
     */
    public static String GA_CAR_LABEL = homeLabel;
    /** Dimension 1 (the section) of the car screens. */
    public static String GA_CAR_CHANNEL = "汽車";
    /** Title of the first tab of the car home, also sent as its dimension 8. */
    public static String CAR_HOME_TITLE = "汽車";
    /** The page view of each tab of the car home. */
    public static String GA_PAGE_VIEW = "/car/index";
    /** Label of the login asked for by the car action dialog. */
    public static String GA_CAR_ACTION_DIALOG = "Post Car Item";

    /**
     * Same as the five-argument sendEvent; the label is sent as given.
     */
    public static void sendEvent2(Context context, String eventCategory, String eventAction, String eventLabel,
            Map<Integer, String> customDimensionsMap) {
        sendEvent(context, eventCategory, eventAction, eventLabel, customDimensionsMap);
    }

    /**
     * Empty label; a null map gets the default dimensions.
     */
    public static void sendEvent4(Context context, String eventCategory, String eventAction, Map<Integer, String> customDimensionsMap) {
        sendEvent(context, eventCategory, eventAction, customDimensionsMap);
    }

    /**
     * Empty label and default dimensions, through the three-argument sendEvent.
     */
    public static void sendEvent5(Context context, String eventCategory, String eventAction) {
        sendEvent(context, eventCategory, eventAction);
    }

    /** Category "app", as sendEvent(Context, String). */
    public static void sendEvent6(Context context, String eventAction) {
        sendEvent(context, eventAction);
    }

    /**
     * Same as sendEvent5: empty label and default dimensions.
     */
    public static void trackEvent(Context context, String eventCategory, String eventAction) {
        sendEvent(context, eventCategory, eventAction);
    }

    /**
     * Same path as sendEvent4: empty label, and the map may be null.
     */
    public static void trackEvent(Context context, String eventCategory, String eventAction, Map<Integer, String> customDimensionsMap) {
        sendEvent(context, eventCategory, eventAction, customDimensionsMap);
    }

    /**
     * Same as the four-argument trackEvent; both end in sendEvent with an empty label.
     */
    public static void trackEventWithDimensions(Context context, String eventCategory, String eventAction,
            Map<Integer, String> customDimensionsMap) {
        sendEvent(context, eventCategory, eventAction, customDimensionsMap);
    }

    /**
     * Default dimensions and no campaign.
     */
    public static void trackScreen(Context context, String screenName) {
        sendScreenView(context, screenName);
    }

    /**
     * No campaign; the map may be null.
     */
    public static void trackScreen(Context context, String screenName, Map<Integer, String> customDimensionsMap) {
        sendScreenView(context, screenName, customDimensionsMap);
    }

    /**
     * A screen view filed under a category, e.g. ("app", "/appstart"). Screen views carry no
     * category, so it only shows in the log line.
     */
    public static void trackScreen(Context context, String category, String screenName) {
        // The screen view that follows uses default dimensions and no campaign.
        TUtil.logInfo(String.format("GA (v4) screen [%s] %s", category, screenName));
        sendScreenView(context, screenName);
    }

    /**
     * Same as the four-argument sendScreenView; the campaign string is read as a URL for campaign
     * parameters when it is not empty.
     */
    public static void sendPageView(Context context, String screenName, Map<Integer, String> customDimensionsMap, String campaign) {
        sendScreenView(context, screenName, customDimensionsMap, campaign);
    }

}
