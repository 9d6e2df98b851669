/*
 * Binds FxSettingsFragment's subcomponent Factory as the generic AndroidInjector.Factory, so that
 * fragment's injector can be found by type; the private constructor blocks instantiation.
 */
package soldelia.price.app.fx;

import dagger.android.AndroidInjector;

public abstract class FxSettingsModule_FxSettingsFragment {
  private FxSettingsModule_FxSettingsFragment() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FxSettingsFragmentSubcomponent.Factory builder);

  public interface FxSettingsFragmentSubcomponent extends AndroidInjector<FxSettingsFragment> {
    interface Factory extends AndroidInjector.Factory<FxSettingsFragment> {}
  }
}
