/*
 * Routes every tracking call of the newer screens into one of three senders: screen views and
 * plain events go to GAHelper, while events with a label and value are built and sent here on the
 * APP_TRACKER2 tracker. Before sending, a null context ends the call silently and a null
 * dimensions map is replaced by defaults read from gaSectionResId and the store type. The many
 * method names are aliases chosen by parameter types. The constants mostly give GAHelper's paths
 * second names, with several names sharing one value.
 */
package soldelia.price.util;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.R;

/**
 * Google Analytics for the newer screens: the screen and action paths they report and the calls
 * that send them. Hits go through GAHelper (same tracker, same dimension rules: a hit with
 * dimension 2 or 3 present but empty is dropped, dimension 11 is the push label); when a screen
 * passes no dimensions, dimension 1 is the current section ({@link #gaSectionResId}) and 6 the
 * store type.
 *
 * <p>The screens spell the two kinds of hit in several ways: (context, category, action[,
 * dimensions]) is an event, (context, screen, dimensions, campaign) a screen view.
 */
public final class Analytics {

    /**
     * String resource of the section the user is in (dimension 1 of hits sent without dimensions);
     * zero or below means none yet. The base activity keeps it current.
     */
    public static int gaSectionResId;
    /** String resource of the title of the page on screen; zero or below means none. */
    public static int pageTitleRes;

    // Trade (second-hand market)
    public static final String SCREEN_TRADE_HOME = GAHelper.tradeIndex;
    /**
     * Same value as SCREEN_TRADE_HOME, so either name reports the same screen.
     */
    public static final String TRADE_HOME = GAHelper.tradeIndex;
    public static final String SCREEN_TRADE_ZONE = GAHelper.tradeZoneItemList;
    public static final String SCREEN_TRADE_EMBEDDED = GAHelper.tradeProductItemList;
    public static final String SCREEN_TRADE_DETAIL = GAHelper.tradeItemDetail;
    public static final String SCREEN_TRADE_PRODUCT_LINK = GAHelper.tradeLinkFirsthandProduct;
    public static final String TRADE_SELLER_PAGE = GAHelper.tradeSellerInfo;
    public static final String MY_TRADE_SCREEN = GAHelper.tradeMyInfo;
    public static final String EVENT_ROOM_VIEW = GAHelper.tradeChatroom;
    public static final String EVENT_TRADE_BOOKMARK = GAHelper.tradeBookmarkAction;
    public static final String EVENT_TRADE_ENQUIRY = GAHelper.tradeItemContactAction;
    public static final String ACTION_CANNED_TEXT_CLICK = GAHelper.tradeRateOptionMessageAction;
    /** The trade action names; each fills one of the FORMAT_ paths. */
    public static final String ACTION_OFFER = GAHelper.offer;
    public static final String ACTION_ACCEPT = GAHelper.offerAccept;
    public static final String ACTION_REJECT = GAHelper.offerReject;
    public static final String ACTION_RETRACT = GAHelper.offerRetract;
    public static final String ACTION_MARK_SOLD = GAHelper.markSold;
    public static final String LABEL_EDIT = GAHelper.edit;
    public static final String LABEL_REPOST = GAHelper.repost;
    /** The rating screen, as the action name of the ACTION_*_FORMAT paths. */
    public static final String SCREEN_TRADE_RATE = GAHelper.rate;
    /** Each takes one trade action name. */
    public static final String FORMAT_CLICK = GAHelper.tradeItemAction;
    public static final String FORMAT_SUBMIT = GAHelper.tradeItemSubmitAction;
    public static final String FORMAT_SUCCESS = GAHelper.tradeItemSuccessAction;
    public static final String FORMAT_FAILURE = GAHelper.tradeItemFailAction;
    /**
     * The UPDATE_ITEM_ and ACTION_ format names are the same GAHelper paths as FORMAT_CLICK,
     * FORMAT_SUBMIT, FORMAT_SUCCESS and FORMAT_FAILURE under other names. A path filled with a
     * trade action name, e.g. FORMAT_SUCCESS with ACTION_OFFER, gives the same string whichever
     * name is used.
     */
    public static final String UPDATE_ITEM_CLICK_FORMAT = GAHelper.tradeItemAction;
    public static final String UPDATE_ITEM_SUCCESS_FORMAT = GAHelper.tradeItemSuccessAction;
    public static final String UPDATE_ITEM_FAIL_FORMAT = GAHelper.tradeItemFailAction;
    public static final String ACTION_VIEW_FORMAT = GAHelper.tradeItemAction;
    public static final String ACTION_SUBMIT_FORMAT = GAHelper.tradeItemSubmitAction;
    public static final String ACTION_SUBMIT_FAIL_FORMAT = GAHelper.tradeItemFailAction;
    /**
     * Each LABEL_ and ROLE_ pair holds the same seller or buyer label.
     */
    public static final String LABEL_SELLER = GAHelper.sellerLabel;
    public static final String LABEL_BUYER = GAHelper.buyerLabel;
    public static final String ROLE_SELLER = GAHelper.sellerLabel;
    public static final String ROLE_BUYER = GAHelper.buyerLabel;

    // Login and register: the screens, and the labels of the places a login is asked from
    public static final String SCREEN_LOGIN_REGISTER = GAHelper.loginRegister;
    public static final String SCREEN_LOGIN = GAHelper.login;
    public static final String SCREEN_REGISTER = GAHelper.register;
    public static final String SCREEN_REGISTER_MOBILE_ENTRY = GAHelper.registerMobileVerify;
    public static final String SCREEN_REGISTER_MOBILE_SUCCESS = GAHelper.registerMobileSuccess;
    /**
     * ACTION_LOGIN, LOGIN_FROM_BOOKMARK and PRODUCT_BOOKMARK are one and the same label, so hits
     * sent under them cannot be told apart.
     */
    public static final String ACTION_LOGIN = GAHelper.bookmarkItemLabel;
    public static final String LOGIN_FROM_BOOKMARK = GAHelper.bookmarkItemLabel;
    public static final String PRODUCT_BOOKMARK = GAHelper.bookmarkItemLabel;
    public static final String LOGIN_SOURCE_TRADE_BOOKMARK = GAHelper.bookmarkSecondHandItemLabel;
    public static final String TRADE_LOGIN = GAHelper.postSecondHandItemLabel;
    public static final String MERCHANT_BOOKMARK_LOGIN = GAHelper.bookmarkMerchantLabel;
    public static final String IM_CLICK = GAHelper.imLabel;
    /**
     * Unlike the labels around them, these two are literal texts here rather than GAHelper's
     * values.
     */
    public static final String REPORT_PRICE = "Report Price";
    public static final String LOGIN_FOR_UCAR_IN_APP_BROWSER = "UCar In-App Browser";

    // Products, merchants, news, search
    /** Each takes the zone, group, category and product ids. */
    public static final String SCREEN_PRODUCT_DETAIL_FORMAT = GAHelper.zoneGroupCategoryProductDetails;
    public static final String PRODUCT_PATH_FORMAT = GAHelper.zoneGroupCategoryProduct;
    /**
     * pageFormat takes the same four ids as the two paths above.
     */
    public static final String pageFormat = GAHelper.zoneGroupCategoryProductNearby;
    public static final String SCREEN_REVIEW_SUBMIT = GAHelper.productRatingForm;
    public static final String EVENT_REVIEW_SUBMIT = GAHelper.productCommentAction;
    public static final String SCREEN_REFERRAL_BUY_CONFIRMATION = GAHelper.purchaseConfirmation;
    public static final String MERCHANT_DETAIL = GAHelper.merchantDetails;
    public static final String SCREEN_NEWS_DETAIL = GAHelper.newsDetails;
    public static final String searchFormEvent = GAHelper.searchForm;
    public static final String searchResultEvent = GAHelper.searchResults;
    public static final String EVENT_OPEN_DEEP_LINK = GAHelper.deepLink;
    public static final String THE_CLUB_LANDING = GAHelper.theClubLanding;
    public static final String THE_CLUB_VIEW = GAHelper.theClubProduct;
    public static final String FORTRESS_LANDING = GAHelper.theFortressLanding;
    public static final String FORTRESS_VIEW = GAHelper.theFortressProduct;

    // App rating survey: each path takes one of the GA_ labels
    public static final String EC_RATING_APP = GAHelper.ecSurvey;
    public static final String REFERRAL_BUY_RATING_APP = GAHelper.rbSurvey;
    /**
     * The only survey path spelled out here; the EC and referral-buy survey paths come from
     * GAHelper.
     */
    public static final String RATING_APP = "/survey/app_survey/%s";
    public static final String GA_SHOWN = GAHelper.popUpLabel;
    public static final String GA_RATE_NOW = GAHelper.yesRateLabel;
    public static final String GA_RATE_LATER = GAHelper.noRateLabel;

    // Cars
    public static final String CAR_CATEGORY = GAHelper.GA_CAR_CHANNEL;
    /**
     * Same value as CAR_CATEGORY.
     */
    public static final String GA_DIMENSION_CAR = GAHelper.GA_CAR_CHANNEL;
    /** Takes the label of the place the button sits, e.g. GA_CAR_CENTER. */
    public static final String GA_LOG_CAR_CREATE_BUTTON = GAHelper.GA_LOG_CAR_CREATE_BUTTON;
    public static final String GA_CAR_CENTER = GAHelper.myTabLabel;
    public static final String SUBMIT_COMMENT_EVENT = "/car/comment/submit";

    // The app itself
    public static final String ACTION_CONFIG_ERROR = "/action/config/error";

    /**
     * Not instantiable; all state is in the two static fields.
     */
    private Analytics() {
    }

    // ---- Screen views: (context, screen, dimensions, campaign) ----

    public static void sendScreenView(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        // Without a context nothing is sent, and withDefaults, which needs the context for its
        // strings, is not reached.
        if (context == null) {
            return;
        }
        // The campaign is passed through untouched, null included.
        GAHelper.sendScreenView(context, screenName, withDefaults(context, dimensions), campaign);
    }

    /**
     * All six names below take (context, screen, dimensions, campaign) and send a screen view,
     * even trackEvent and logEvent. The parameter types pick the sender: trackEvent(c, "cat",
     * "act", map) is an event, while trackEvent(c, "/screen", map, "camp") is a screen view.
     */
    public static void trackScreen(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    public static void logScreen(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    public static void trackPage(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    /**
     * Told apart from the event form of the same name only by argument position; a call passing
     * null for both last arguments fits both overloads and does not compile.
     */
    public static void trackEvent(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    public static void logEvent(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    public static void track(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        sendScreenView(context, screenName, dimensions, campaign);
    }

    /**
     * A screen view filed under a category, e.g. ("app", "/appstart"). Screen views carry no
     * category, so it only shows in the log line.
     */
    public static void sendScreenView(Context context, String category, String screenName) {
        // Null dimensions, so the hit gets the default section and store type.
        sendScreenViewWithDimensions(context, category, screenName, null);
    }

    public static void sendScreenViewWithDimensions(Context context, String category, String screenName,
            Map<Integer, String> dimensions) {
        // The category appears only in this log line; the hit itself carries just the screen name.
        TUtil.logInfo(String.format("GA screen [%s] %s", category, screenName));
        // No campaign for this form.
        sendScreenView(context, screenName, dimensions, null);
    }

    // ---- Events: (context, category, action[, dimensions]) ----

    public static void sendEvent(Context context, String category, String action, Map<Integer, String> dimensions) {
        // Same silent drop as for screen views.
        if (context == null) {
            return;
        }
        // Dimensions are resolved here, before GAHelper sees them.
        GAHelper.sendEvent(context, category, action, withDefaults(context, dimensions));
    }

    /**
     * The one event form without dimensions, so it always gets the defaults.
     */
    public static void trackEvent(Context context, String category, String action) {
        sendEvent(context, category, action, null);
    }

    public static void trackEvent(Context context, String category, String action, Map<Integer, String> dimensions) {
        sendEvent(context, category, action, dimensions);
    }

    public static void logEvent(Context context, String category, String action, Map<Integer, String> dimensions) {
        sendEvent(context, category, action, dimensions);
    }

    public static void track(Context context, String category, String action, Map<Integer, String> dimensions) {
        sendEvent(context, category, action, dimensions);
    }

    /**
     * An event with its own label and value (GAHelper's events always carry the value 1). The hit
     * goes to the same tracker with the dimensions given, or the default ones when none are.
     */
    public static void sendEvent(Context context, String category, String action, String label, long value,
            Map<Integer, String> dimensions) {
        if (context == null) {
            return;
        }
        try {
            // Label and value come from the caller here; a null label goes to the builder as is.
            HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value);
            // Dimensions are set entry by entry, so a caller's map of only {2: "x"} sends just
            // dimension 2, with no section or store type.
            for (Map.Entry<Integer, String> entry : withDefaults(context, dimensions).entrySet()) {
                hit.setCustomDimension(entry.getKey(), entry.getValue());
            }
            // Sent straight to the tracker rather than through GAHelper.sendEvent, so the caller's
            // label and value are kept.
            GAHelper.getTracker(GAHelper.TrackerName.APP_TRACKER2, context).send(hit.build());
            // Logged only when send returned without throwing.
            TUtil.logInfo(String.format("GA event [%s, %s, %s, %s]", category, action, label, value));
        } catch (RuntimeException ex) {
            TUtil.logInfo("GA event not sent: " + ex);
        }
    }

    /**
     * The caller's dimensions as given, or, when there are none, dimension 1 the current section
     * (the price section until one is set) and 6 the store type.
     */
    private static Map<Integer, String> withDefaults(Context context, Map<Integer, String> dimensions) {
        // Any non-null map wins, even an empty one: an empty map sends a hit with no dimensions,
        // not the defaults.
        if (dimensions != null) {
            return dimensions;
        }
        // A fresh map is built on each call and read at send time, so a section change shows in
        // the very next hit.
        Map<Integer, String> defaults = new HashMap<>();
        // A gaSectionResId of 0 or less falls back to the price section string; a positive id must
        // name a string resource, since getString throws otherwise.
        defaults.put(1, context.getString(gaSectionResId > 0 ? gaSectionResId : R.string.pr_side_menu_price));
        defaults.put(6, AppUtils.getStoreType(context));
        return defaults;
    }
}
