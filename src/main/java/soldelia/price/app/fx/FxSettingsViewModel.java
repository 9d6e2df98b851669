/*
 * Holds the fx settings screen state as three LiveData values backed by FxStore. The currency list
 * is read once, at construction, from the store's cached provider response. Terms and last-update
 * time are re-read from the store by notifyDataChanged after each change made through select or
 * setEnabled. Enabled state, selection and display text are read straight from the store on each
 * call.
 */
package soldelia.price.app.fx;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.dto.fx.FxCurrency;
import soldelia.price.dto.fx.FxProvider;
import soldelia.price.dto.fx.FxProviderData;
import soldelia.price.dto.fx.FxResponse;

public final class FxSettingsViewModel extends ViewModel {
    private final MutableLiveData<String> termsData;
    private final MutableLiveData<String> lastUpdateTimeData;
    private final MutableLiveData<List<FxCurrency>> listData;
    private final FxStore mFxStore;

    @Inject
    public FxSettingsViewModel(FxStore mFxStore) {
        this.mFxStore = mFxStore;
        this.termsData = new MutableLiveData<>();
        this.lastUpdateTimeData = new MutableLiveData<>();
        this.listData = new MutableLiveData<>();
        // Seed the list with the currencies of the cached provider response, if any
        FxResponse fxResponse = mFxStore.getFxResponse();
        // Stays null when there is no response, provider or cached data, so observers of listData
        // can receive null rather than an empty list.
        List<FxCurrency> list = null;
        FxProvider provider = fxResponse == null ? null : fxResponse.provider();
        if (provider != null) {
            FxProviderData cachedResponse = provider.getCachedResponse();
            if (cachedResponse != null) {
                list = cachedResponse.getCurrencies();
            }
        }
        // LiveData.setValue must run on the main thread, so this view model has to be built there.
        this.listData.setValue(list);
        // Fills terms and update time up front so the screen shows them before any change.
        notifyDataChanged();
    }

    /**
     * Only terms and update time are refreshed; listData keeps its value from construction.
     */
    private final void notifyDataChanged() {
        this.termsData.setValue(this.mFxStore.getTerms());
        this.lastUpdateTimeData.setValue(this.mFxStore.getLastUpdateTime());
    }

    public final String genCurrencyDisplay(FxCurrency fxCurrency) {
        return this.mFxStore.genCurrencyDisplay(fxCurrency);
    }

    public final boolean getEnabled() {
        return this.mFxStore.getEnabled();
    }

    public final MutableLiveData<String> getLastUpdateTimeData() {
        return this.lastUpdateTimeData;
    }

    public final MutableLiveData<List<FxCurrency>> getListData() {
        return this.listData;
    }

    public final MutableLiveData<String> getTermsData() {
        return this.termsData;
    }

    public final boolean isSelected(FxCurrency fxCurrency) {
        String currencyCode = fxCurrency.getCurrencyCode();
        FxCurrency currency = this.mFxStore.getCurrency();
        // Matches by currency code, not identity; with no stored currency the comparison is
        // against null, which is true only when fxCurrency's code is also null.
        return Intrinsics.areEqual(currencyCode, currency == null ? null : currency.getCurrencyCode());
    }

    public final void select(FxCurrency fxCurrency) {
        this.mFxStore.setCurrency(fxCurrency);
        // Choosing a currency also turns the feature on before the derived values are refreshed.
        this.mFxStore.setEnabled(true);
        notifyDataChanged();
    }

    public final void setEnabled(boolean z) {
        this.mFxStore.setEnabled(z);
        notifyDataChanged();
    }
}
