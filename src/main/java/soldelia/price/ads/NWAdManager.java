/*
 * Chooses and loads banner ads from an ad configuration kept in shared preferences. A caller names
 * a content section and zone; getZone finds the zone, falling back to the zone named default,
 * pickItemByPercentage draws one weighted entry, and loadZoneItem builds the ad through AdFactory
 * and starts it. When a load fails, the wrapping listener draws from the failed entry's fallbacks,
 * skipping ad types already tried, and retries until one loads or none remain; only then does the
 * caller's listener hear of the failure.
 */
package soldelia.price.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TAdConfig;
import soldelia.price.dto.TAdConfigBanner;
import soldelia.price.dto.TAdConfigSection;
import soldelia.price.dto.TAdConfigZone;
import soldelia.price.dto.TAdConfigZoneItem;

import soldelia.price.dto.Ad;
import soldelia.price.util.AdFactory;
import soldelia.price.ads.AdListener;
import soldelia.price.util.AppUtils;
import soldelia.price.util.PreferenceHelper;

public final class NWAdManager {
    /**
     * Replaced whenever getInstance receives a different Context object, which also drops the
     * cached config and banner.
     */
    private static NWAdManager instance;
    private final String prefFileName = "PREF_FILENAME_AD";
    private final String prefKeyAdConfig = "PREF_KEY_AD_CONFIG";
    private final String defaultZoneName = "default";
    private TAdConfigBanner banner;
    private TAdConfig adConfig;
    private Context context;

    private NWAdManager(Context context) {
        this.context = context;
    }

    public static NWAdManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new NWAdManager(context);
        }
        return instance;
    }

    public final TAdConfig getAdConfig() {
        // Once a stored config is read it is kept; while nothing is stored the field stays null
        // and the lookup is repeated on the next call.
        if (adConfig == null) {
            if (PreferenceHelper.contains(context, prefFileName, prefKeyAdConfig)) {
                adConfig = PreferenceHelper.get(context, prefFileName, prefKeyAdConfig, TAdConfig.class);
            }
        }
        return adConfig;
    }

    public final TAdConfigBanner getBanner() {
        if (banner == null && getAdConfig() != null) {
            banner = getAdConfig().getBanner();
        }
        return banner;
    }

    public final TAdConfig.TDfpAd getDfpAd() {
        if (getAdConfig() != null) {
            return getAdConfig().getDfpAd();
        }
        return null;
    }

    public final TAdConfig.TSearchResultAd getSearchResultHeaderAd() {
        if (getAdConfig() != null) {
            return getAdConfig().getSearchResultHeaderAd();
        }
        return null;
    }

    public final TAdConfigZone getZone(ContentSection section, String zoneName) {

        String localZoneName = zoneName;

        // At most two passes: first the requested zone name, then the default zone; if the request
        // already names default, only one pass runs.
        do {
            TAdConfigSection ads;
            if (getBanner() != null) {
                if (section == ContentSection.ProductList) {
                    ads = getBanner().getProductList();
                } else if (section == ContentSection.TradeList) {
                    ads = getBanner().getTradeProductList();
                } else if (section == ContentSection.QuotaionList) {
                    ads = getBanner().getQuotationList();
                } else if (section == ContentSection.NewsContent) {
                    ads = getBanner().getNewsContent();
                } else if (section == ContentSection.SearchResultList) {
                    ads = getBanner().getSearchResultList();
                } else {
                    // NewsList, and any section not matched above, reads the news-list zones.
                    ads = getBanner().getNewsList();
                }

                if (ads != null && ads.getZones() != null) {
                    for (TAdConfigZone zone : ads.getZones()) {
                        if (zone != null && zone.getZone().equals(localZoneName)) {
                            return zone;
                        }
                    }
                }
            }

            if (defaultZoneName.equals(localZoneName)) {
                break;
            } else {
                localZoneName = defaultZoneName;
            }
        } while (true);

        return null;
    }

    /**
     * Weighted draw over percentage strings: chances holds running totals, and the first entry
     * whose total is not below a random point in [0, total) is returned. With percentages 30 and
     * 70 the totals are 30 and 100, so a point of 45 picks the second entry. An empty or null list
     * gives null, and a single entry is returned without parsing.
     */
    public static TAdConfigZoneItem pickItemByPercentage(List<TAdConfigZoneItem> list) {
        if (!AppUtils.isNotEmpty(list)) { return null; }
        if (list.size() == 1) { return list.get(0); }
        float[] chances = new float[list.size()];
        for (int i = 0; i < chances.length; i++ ) {
            chances[i] = (i == 0) ? 0 : chances[i - 1];
            try {
                // If no percentage parses, every total is 0, the point is 0 and the first entry is
                // returned.
                chances[i] = chances[i] + Float.parseFloat(list.get(i).getPercentage());
            } catch (Exception ignored) {
                // an unparsable percentage adds nothing
            }
        }
        float random = (float) Math.random() * chances[chances.length - 1];
        for (int i = 0; i < chances.length; i++) {
            if (random <= chances[i]) {
                return list.get(i);
            }
        }
        return null;
    }

    public final Ad loadAd(final AdListener listener, ContentSection section, String zoneName) {
        return requestAd(listener, section, zoneName, null);
    }

    /**
     * The tag is passed unchanged to AdFactory.create for each ad built in this request, fallbacks
     * included.
     */
    public final Ad loadAd(final AdListener listener, ContentSection section, String zoneName, String currentByLoaderTag) {
        return requestAd(listener, section, zoneName, currentByLoaderTag);
    }

    private Ad requestAd (final AdListener listener, ContentSection section, String zoneName, String currentByLoaderTag) {

        // An empty or null zone name loads nothing, so this path never hands getZone a null name.
        if (!AppUtils.isNotEmpty(zoneName)) { return null; }
        TAdConfigZone zone = getZone(section, zoneName);
        if (zone != null) {
            final TAdConfigZoneItem item = pickItemByPercentage(zone.getAdList());
            if (item != null) {
                // Each request starts a fresh tried-items list that the whole fallback chain then
                // shares.
                return loadZoneItem(listener, zone, item, new ArrayList<TAdConfigZoneItem>(), currentByLoaderTag);
            }
        }
        return null;
    }

    /**
     * Returns the ad as soon as loading starts; the outcome arrives later through listener. If a
     * fallback succeeds, the ad passed to listener is a different object from the one returned
     * here.
     */
    final Ad loadZoneItem(final AdListener listener, final TAdConfigZone zone, final TAdConfigZoneItem item,
                          final ArrayList<TAdConfigZoneItem> items, final String currentByLoaderTag) {

        final String id = item.getKey();
        final String adChannel = item.getChannel();
        final List<String> adSizes = item.getSizes();
        final String adType = item.getType();
        final List<TAdConfigZoneItem> fallbacks = item.getFallbacks();

        // An entry without a type cannot be built, so nothing loads and no callback follows.
        if (!AppUtils.isNotEmpty(adType)) { return null; }

        // A null ad from the factory loads nothing, and null is returned.
        final Ad ad = AdFactory.create(context, adType, id, adSizes, currentByLoaderTag, adChannel);

        if (ad != null) {
            new StringBuilder().append(ad.getClass().getName()).append(" start getting ad");
            new StringBuilder().append(ad.getClass().getName()).append(" ad type = ").append(adType);
            new StringBuilder().append(ad.getClass().getName()).append(" ad key = ").append(id);
            ad.setListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Records the failed entry in the shared list; its type is then excluded from
                    // every later fallback choice in this chain.
                    items.add(item);
                    new StringBuilder().append(ad.getClass().getName()).append(" onAdFailedToLoad()");
                    List<TAdConfigZoneItem> list;
                    if (!AppUtils.isNotEmpty(items)) {
                        list = fallbacks;
                    } else {
                        if (!AppUtils.isNotEmpty(fallbacks)) {
                            list = null;
                        } else {
                            //remove previous failed adType
                            list = new ArrayList<>();
                            // Keeps only fallbacks whose type differs from every tried type; after
                            // a failed entry of type A, fallbacks of types A and B leave just B.
                            for (TAdConfigZoneItem fallback : fallbacks) {
                                boolean haveTry = false;
                                for (TAdConfigZoneItem triedItem : items) {
                                    if (fallback.getType().equals(triedItem.getType())) {
                                        haveTry = true;
                                        break;
                                    }
                                }
                                if (!haveTry) {
                                    list.add(fallback);
                                }
                            }
                        }
                    }

                    if (AppUtils.isNotEmpty(list)) {
                        TAdConfigZoneItem winner = pickItemByPercentage(list);
                        new StringBuilder("fallback winner = ").append(winner.getType());
                        TAdConfigZoneItem zoneItem = winner;
                        // A fallback without a key borrows the first entry of the same type from
                        // the zone's main ad list, which brings that entry's own key and
                        // fallbacks; when none matches, no retry runs.
                        if (TextUtils.isEmpty(winner.getKey())) { //fallback的key找不到
                            zoneItem = null;
                            if (zone != null && AppUtils.isNotEmpty(zone.getAdList())) {
                                for (TAdConfigZoneItem configZoneItem : zone.getAdList()) { //源頭去找key
                                    if (winner.getType().equals(configZoneItem.getType())) { //找到key就是zoneItem
                                        zoneItem = configZoneItem;
                                        break;
                                    }
                                }
                            }
                        }
                        if (zoneItem != null) {
                            loadZoneItem(listener, zone, zoneItem, items, currentByLoaderTag);
                        }
                        // Returns here whether or not a retry started, so the caller's listener
                        // hears of a failure only when no untried fallback is left.
                        return;
                    }
                    if (listener != null) {
                        // Passes on the error code of the last attempt in the chain.
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    new StringBuilder().append(ad.getClass().getName()).append(" onAdLoaded()");
                    // Success at any step of the chain is forwarded to the caller's listener.
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                }
            });
            ad.load();
        }
        return ad;
    }

    /**
     * Each value selects one banner section in getZone, with NewsList served by the final else
     * branch there.
     */
    public enum ContentSection {
        ProductList,
        QuotaionList,
        NewsList,
        NewsContent,
        TradeList,
        SearchResultList
    }
}
