/*
 * Abstract methods pair FxSettingsViewModel with ViewModel and ViewModelFactory with
 * ViewModelProvider.Factory, and name FxSettingsFragment as a fragment to provide for.
 */
package soldelia.price.app.fx;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import soldelia.price.app.fx.ViewModelFactory;

public abstract class FxSettingsModule {

  public abstract ViewModel bindsViewModel(FxSettingsViewModel viewModel);

  public abstract ViewModelProvider.Factory bindsViewModelFactory(ViewModelFactory viewModelFactory);

  public abstract FxSettingsFragment fxSettingsFragment();
}
