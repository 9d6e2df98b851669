/*
 * Keeps the user's conversion choice and the fetched rate list in a private preferences file, as a
 * boolean and as JSON, and builds the text a converted price needs from them and the app config.
 * The setters write the enabled flag and the chosen FxCurrency, and fetch replaces the saved
 * FxResponse from the server. Each display getter reads the chosen currency on every call, looks
 * up its config entry by code, then falls back to the config's default entry and finally to fixed
 * values. Writes use apply, so they reach disk in the background while later reads already see
 * them.
 */
package soldelia.price.app.fx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import soldelia.price.dto.FinancialServiceConfig;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TFxResponseWrapper;
import soldelia.price.dto.fx.FxCurrency;
import soldelia.price.dto.fx.FxCurrencyConfig;
import soldelia.price.dto.fx.FxCurrencyMeta;
import soldelia.price.dto.fx.FxProviderConfig;
import soldelia.price.dto.fx.FxRateConfig;
import soldelia.price.dto.fx.FxRateInfo;
import soldelia.price.dto.fx.FxResponse;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppConfigHolder;

/**
 * The currency conversion setting (one per app, from the app component's fxStoreProvider): whether
 * prices are shown converted (PriceView) and into which currency, an FxCurrency of the rate list
 * with its rates, both kept in preferences. How the chosen currency is shown (prefix, suffix, number
 * format), the terms and the update-time label come from the app config's fx rate config
 * (financialServiceConfig.fxrate): the entry whose code is the currency's, else currencyDefault.
 * The rate list itself (FxResponse) is loaded from the server for the provider that config names
 * (fetch, at each remote config load) and saved in the same preferences: null until one is saved.
 */
public class FxStore {

    private static final String PREF_FILE = "PREF_FX_STORE";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_FX_RESPONSE = "fx_response";

    /** The number format when the config names none. */
    private static final String DEFAULT_NUMERIC_FORMAT = "#,##0.00";

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * The same Gson writes and reads back the stored objects, so stored JSON must still fit the
     * DTO classes when it is read.
     */
    private final Gson gson = new Gson();

    public FxStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** Whether prices are shown converted into the chosen currency. */
    public boolean getEnabled() {
        // Off until conversion is turned on.
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** The chosen currency, or null before one was chosen. */
    public FxCurrency getCurrency() {
        return read(KEY_CURRENCY, FxCurrency.class);
    }

    public void setCurrency(FxCurrency currency) {
        // A null currency stores null, which SharedPreferences treats as removing the key, so
        // getCurrency returns null again.
        prefs.edit().putString(KEY_CURRENCY, currency == null ? null : gson.toJson(currency)).apply();
    }

    /** The saved rate list, or null while none is saved. */
    public FxResponse getFxResponse() {
        return read(KEY_FX_RESPONSE, FxResponse.class);
    }

    /**
     * Loads the rate list of the provider the app config names and saves it; {@code done} runs when
     * the request ends either way, or at once when the config names no provider.
     */
    public void fetch(final Runnable done) {
        FxRateConfig rateConfig = rateConfig();
        FxProviderConfig provider = rateConfig == null ? null : rateConfig.providerConfig();
        // With no config or no provider code, done runs at once on the calling thread and the
        // saved list is kept.
        if (provider == null || TextUtils.isEmpty(provider.getCode())) {
            done.run();
            return;
        }
        TPhoneService.getInstance(this).getFxRates(provider.getCode(), new Response.Listener<TFxResponseWrapper>() {
            @Override
            public void onResponse(TFxResponseWrapper response) {
                // Only a reply whose rate list names its provider replaces the saved one; an
                // incomplete reply keeps the previous list.
                if (response != null && response.getFxResponse() != null && response.getFxResponse().provider() != null) {
                    prefs.edit().putString(KEY_FX_RESPONSE, gson.toJson(response.getFxResponse())).apply();
                }
                done.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are not reported, so done is the caller's only sign that the request has
                // ended.
                done.run();
            }
        });
    }

    /**
     * Hong Kong dollars for one unit of the chosen currency: the bank's buying (bid) rate for a
     * telegraphic transfer, or for notes when the currency has no transfer rate. Fails when no
     * currency with a rate is chosen.
     */
    public float getRate() {
        // The rate comes from the rate info stored with the chosen currency by setCurrency, not
        // from the saved rate list.
        FxRateInfo rateInfo = rateInfo(getCurrency());
        if (rateInfo == null) {
            throw new IllegalStateException("No currency with a rate chosen");
        }
        return rateInfo.getBidRate();
    }

    /** Shown in place of the currency before a converted price; the currency code when the config names none. */
    public String getDisplayPrefix() {
        FxCurrencyConfig config = currencyConfig();
        // A configured prefix is used even when it is empty; only a missing one falls back to the
        // currency code.
        if (config != null && config.getDisplayPrefix() != null) {
            return config.getDisplayPrefix();
        }
        FxCurrency currency = getCurrency();
        return currency == null ? "" : currency.getCurrencyCode();
    }

    /** Shown after a converted price; "" when the config names none. */
    public String getDisplaySuffix() {
        FxCurrencyConfig config = currencyConfig();
        return config == null || config.getDisplaySuffix() == null ? "" : config.getDisplaySuffix();
    }

    /** The DecimalFormat pattern of a converted price. */
    public String getDisplayNumericFormat() {
        FxCurrencyConfig config = currencyConfig();
        // An empty pattern also falls back; for example, the default format turns 1234.5 into
        // "1,234.50".
        return config == null || TextUtils.isEmpty(config.getDisplayNumericFormat())
                ? DEFAULT_NUMERIC_FORMAT : config.getDisplayNumericFormat();
    }

    /** A currency's row in the settings list: its name and code, "US Dollar (USD)", or the code alone. */
    public String genCurrencyDisplay(FxCurrency currency) {
        FxCurrencyMeta meta = currency.getCurrencyMeta();
        if (meta == null || TextUtils.isEmpty(meta.getName())) {
            return currency.getCurrencyCode();
        }
        return meta.getName() + " (" + currency.getCurrencyCode() + ")";
    }

    /**
     * The terms line (HTML): the config's tncLabel, linked to the chosen currency's terms while
     * conversion is on, else to the provider's; "" when the config has no label.
     */
    public String getTerms() {
        FxRateConfig rateConfig = rateConfig();
        String label = rateConfig == null ? null : rateConfig.getTncLabel();
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        String link = null;
        // While conversion is off, the chosen currency's link is ignored and the provider's link
        // is used.
        FxCurrency currency = getEnabled() ? getCurrency() : null;
        if (currency != null && currency.getSuppInfo() != null) {
            link = currency.getSuppInfo().getTncLink();
        }
        FxProviderConfig provider = rateConfig.providerConfig();
        if (TextUtils.isEmpty(link) && provider != null) {
            link = provider.getTncLink();
        }
        if (TextUtils.isEmpty(link)) {
            return label;
        }
        // Only the link is HTML-escaped; the label goes in as it is written, so any markup in it
        // stays.
        return "<a href=\"" + TextUtils.htmlEncode(link) + "\">" + label + "</a>";
    }

    /**
     * When the chosen currency's rate was last updated, after the config's lastUpdateDatetimeLabel;
     * "" when no currency or no time is known.
     */
    public String getLastUpdateTime() {
        FxRateInfo rateInfo = rateInfo(getCurrency());
        String time = rateInfo == null ? null : rateInfo.getLastUpdateDatetime();
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        FxRateConfig rateConfig = rateConfig();
        String label = rateConfig == null ? null : rateConfig.getLastUpdateDatetimeLabel();
        // For example, the label "Updated" and the time "10:00" give "Updated 10:00"; without a
        // label, the time stands alone.
        return TextUtils.isEmpty(label) ? time : label + " " + time;
    }

    private static FxRateInfo rateInfo(FxCurrency currency) {
        if (currency == null) {
            return null;
        }
        // getRate and getLastUpdateTime share this choice, so the rate and its update time always
        // come from the same entry.
        return currency.getTtRateInfo() != null ? currency.getTtRateInfo() : currency.getNoteRateInfo();
    }

    private FxRateConfig rateConfig() {
        // The app config is read on each call, so a config loaded later takes effect without
        // building a new store.
        TAppConfig appConfig = AppConfigHolder.getConfig(context);
        FinancialServiceConfig financialServiceConfig = appConfig == null ? null : appConfig.getFinancialServiceConfig();
        return financialServiceConfig == null ? null : financialServiceConfig.getFxRateConfig();
    }

    /** The config entry of the chosen currency's code, else the config's currencyDefault; null without a config. */
    private FxCurrencyConfig currencyConfig() {
        FxRateConfig rateConfig = rateConfig();
        if (rateConfig == null) {
            return null;
        }
        FxCurrency currency = getCurrency();
        if (currency != null && rateConfig.getCurrencies() != null) {
            for (FxCurrencyConfig config : rateConfig.getCurrencies()) {
                // The first entry whose code matches wins, and null entries are skipped.
                if (config != null && currency.getCurrencyCode().equals(config.getCode())) {
                    return config;
                }
            }
        }
        // This is also reached when no currency is chosen or its code has no entry, and it may
        // itself be null.
        return rateConfig.getCurrencyDefault();
    }

    private <T> T read(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        // A missing key gives null; otherwise the stored JSON is parsed into a new object on every
        // call.
        return json == null ? null : gson.fromJson(json, clazz);
    }
}
