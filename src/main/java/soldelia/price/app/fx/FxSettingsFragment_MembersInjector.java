/*
 * Fills an FxSettingsFragment's injected fields from four providers held since construction. The
 * Android injector is set through the DaggerFragment helper, the analytics tracker by direct field
 * assignment, and the view-model factory and navigator through the static setters below. Each
 * injectMembers call asks every provider for one value, so a provider that returns new objects
 * gives each fragment its own instances.
 */
package soldelia.price.app.fx;

import androidx.lifecycle.ViewModelProvider;

import soldelia.price.util.AnalyticsTracker;
import soldelia.price.app.AppNavigator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FxSettingsFragment_MembersInjector implements MembersInjector<FxSettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsTracker> facebookAppEventHelperProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<AppNavigator> mNavigatorProvider;

  public FxSettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsTracker> facebookAppEventHelperProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<AppNavigator> mNavigatorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.facebookAppEventHelperProvider = facebookAppEventHelperProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  /**
   * Same result as the constructor, but returned as the MembersInjector interface so callers do
   * not depend on this class.
   */
  public static MembersInjector<FxSettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsTracker> facebookAppEventHelperProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<AppNavigator> mNavigatorProvider) {
    return new FxSettingsFragment_MembersInjector(androidInjectorProvider, facebookAppEventHelperProvider, mViewModelFactoryProvider, mNavigatorProvider);
  }

  @Override
  public void injectMembers(FxSettingsFragment instance) {
    // The base-class field is set through DaggerFragment's own injector helper, since that field
    // belongs to the superclass.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Assigned in place with no static setter, so the tracker field must be visible from this
    // package.
    instance.facebookAppEventHelper = facebookAppEventHelperProvider.get();
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  /**
   * Public static setters let other code set a single field without building the full injector.
   */
  public static void injectMViewModelFactory(FxSettingsFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavigator(FxSettingsFragment instance, AppNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}
