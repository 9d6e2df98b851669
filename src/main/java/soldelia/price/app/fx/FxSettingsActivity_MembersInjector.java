/*
 * Fills the injectable members of FxSettingsActivity from three providers held since construction.
 * Each injectMembers call asks every provider for a value at that moment and sets them in order:
 * the Android injector first, then the tracker field, then the remote config model.
 */
package soldelia.price.app.fx;

import soldelia.price.util.AnalyticsTracker;

import soldelia.price.app.fx.RemoteConfigModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FxSettingsActivity_MembersInjector implements MembersInjector<FxSettingsActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<AnalyticsTracker> facebookAppEventHelperProvider;
    private final Provider<RemoteConfigModel> mRemoteConfigModelProvider;

    public FxSettingsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> provider, Provider<AnalyticsTracker> provider2, Provider<RemoteConfigModel> provider3) {
        this.androidInjectorProvider = provider;
        this.facebookAppEventHelperProvider = provider2;
        this.mRemoteConfigModelProvider = provider3;
    }

    public static MembersInjector<FxSettingsActivity> create(Provider<DispatchingAndroidInjector<Object>> provider, Provider<AnalyticsTracker> provider2, Provider<RemoteConfigModel> provider3) {
        return new FxSettingsActivity_MembersInjector(provider, provider2, provider3);
    }

    /**
     * Static, and assigns the field directly without the null check that the activity's setter
     * performs.
     */
    public static void injectMRemoteConfigModel(FxSettingsActivity fxSettingsActivity, RemoteConfigModel remoteConfigModel) {
        fxSettingsActivity.mRemoteConfigModel = remoteConfigModel;
    }

    /**
     * This must run before FxSettingsActivity.onCreate reads mRemoteConfigModel, or that method
     * throws.
     */
    public void injectMembers(FxSettingsActivity fxSettingsActivity) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(fxSettingsActivity, this.androidInjectorProvider.get());
        fxSettingsActivity.facebookAppEventHelper = this.facebookAppEventHelperProvider.get();
        injectMRemoteConfigModel(fxSettingsActivity, this.mRemoteConfigModelProvider.get());
    }
}
