/*
 * Builds FxSettingsViewModel for the injector: get asks the FxStore provider for a store on each
 * call and passes it to the constructor, so every call returns a new view model.
 */
package soldelia.price.app.fx;

import javax.inject.Provider;

public final class FxSettingsViewModel_Factory implements Provider<FxSettingsViewModel> {
  private final Provider<FxStore> mFxStoreProvider;

  public FxSettingsViewModel_Factory(Provider<FxStore> mFxStoreProvider) {
    this.mFxStoreProvider = mFxStoreProvider;
  }

  @Override
  public FxSettingsViewModel get() {
    return newInstance(mFxStoreProvider.get());
  }

  public static FxSettingsViewModel_Factory create(Provider<FxStore> mFxStoreProvider) {
    return new FxSettingsViewModel_Factory(mFxStoreProvider);
  }

  /**
   * Lets callers that already hold a store build the view model without a provider.
   */
  public static FxSettingsViewModel newInstance(FxStore mFxStore) {
    return new FxSettingsViewModel(mFxStore);
  }
}
