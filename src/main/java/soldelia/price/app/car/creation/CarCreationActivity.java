/*
 * Hosts the car creation flow. The screen is driven by a CarCreationViewModel obtained in
 * onCreate, whose LiveData streams are each bound to one observer field. Those observers swap
 * fragments in R.id.content, show dialogs, toasts and status bar updates, or finish the activity.
 * The view model's form-visible flag is kept in step both when a form page is shown and whenever
 * the back stack changes. Back presses first pop fragments, and only then may show a quit dialog
 * or finish. The inner CarStatusActions turns a car status code into the list of actions offered
 * in the status menu.
 */
package soldelia.price.app.car.creation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.creation.CarCreationViewModel;
import soldelia.price.app.car.creation.ConfirmActionListener;
import soldelia.price.app.car.creation.ErrorDialogListener;
import soldelia.price.app.car.creation.FormQuitDialogFragment;
import soldelia.price.app.car.creation.ItemResultDialogFragment;
import soldelia.price.app.car.creation.FormNavigator;
import soldelia.price.dto.FormPageFragment;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.App;
import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.CarPopupWindowInfo;
import soldelia.price.app.form.dto.FormProductStatus;
import soldelia.price.app.form.dto.FormSection;

public final class CarCreationActivity
  extends BaseDaggerActivity {
  /**
   * Created lazily by _$_findCachedViewById and emptied by _$_clearFindViewByIdCache.
   */
  public HashMap _$_findViewCache;

  public CarCreationActivity() {
  }

  /**
   * Injected fields must be set before onCreate reads viewModelFactory; the subclassed
   * BaseDaggerActivity is where that injection is expected to occur.
   */
  @Inject
  public AppNavigator navigator;
  @Inject
  public FormNavigator formNavigator;
  @Inject
  public ViewModelProvider.Factory viewModelFactory;
  public CarCreationViewModel viewModel;
  public final Observer<Boolean> progressObserver = new BooleanObserver<>(2, this);
  /**
   * Shows page 0 of the form without adding to the back stack, so back from here does not return
   * to an earlier content fragment.
   */
  public final Observer<FormSection> formSectionObserver = new Observer<FormSection>() {
    @Override
    public void onChanged(FormSection form) {
      if (form != null) {
        String message = "form = " + form;
        FragmentManager fm = CarCreationActivity.this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new FormPageFragment();
        Bundle args = new Bundle();
        args.putInt("extra_page_no", 0);
        fragment.setArguments(args);
        transaction.replace(R.id.content, fragment, null);
        transaction.commit();
        CarCreationViewModel vm = CarCreationActivity.this.viewModel;
        // The flag is set directly because a transaction without a back stack entry does not fire
        // the back stack listener registered in onCreate.
        if (vm != null) {
          vm.setFormVisible(true);
        }
      }

    }
  };
  public final Observer<Boolean> finishIdentityObserver = new BooleanObserver<>(3, this);
  public final Observer<Boolean> finishObserver = new BooleanObserver<>(0, this);
  public final Observer<String> errorMessageObserver = new Observer<String>() {
    @Override
    public void onChanged(String errorMessage) {
      if (errorMessage != null) {
        // Unlike the alert observer, this dialog's OK button has an ErrorDialogListener attached,
        // built with this observer instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(CarCreationActivity.this);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.pr_general_ok, new ErrorDialogListener(this));
        builder.show();
      }

    }
  };
  public final Observer<String> alertObserver = new StringObserver<>(0, this);
  public final Observer<Boolean> closeNavigateObserver = new BooleanObserver<>(4, this);
  public final Observer<Boolean> showContentObserver = new BooleanObserver<>(5, this);
  public final Observer<String> resultObserver = new StringObserver<>(2, this);
  /**
   * The pair gives the item id and popup info, which are passed to the dialog under fixed argument
   * keys. setCancelable(false) means the dialog can only be left through its own controls.
   */
  public final Observer<Pair<String, CarPopupWindowInfo>> resultPopupObserver = new Observer<Pair<String, CarPopupWindowInfo>>() {
    @Override
    public void onChanged(Pair<String, CarPopupWindowInfo> pair) {
      String pid = pair.getFirst();
      CarPopupWindowInfo info = pair.getSecond();
      ItemResultDialogFragment dialogFragment = new ItemResultDialogFragment();
      Bundle args = new Bundle();
      args.putString("extra_item_id", pid);
      args.putSerializable("extra_popup_window_info", info);
      dialogFragment.setArguments(args);
      dialogFragment.setCancelable(false);
      dialogFragment.show(CarCreationActivity.this.getSupportFragmentManager(), "FormResultFragment");
    }
  };
  public final Observer<String> quitObserver = new StringObserver<>(3, this);
  public final Observer<String> toastObserver = new StringObserver<>(5, this);
  public final Observer<Boolean> statusBarObserver = new BooleanObserver<>(1, this);
  public final Observer<String> statusTextObserver = new StringObserver<>(1, this);
  public final Observer<String> actionMenuObserver = new StringObserver<>(4, this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_car_creation);
    // The provider ties the view model to this activity, so a recreated activity gets the same
    // instance and its current LiveData values.
    final CarCreationViewModel vm = new ViewModelProvider(this, this.viewModelFactory).get(CarCreationViewModel.class);
    this.viewModel = vm;
    if (vm != null) {
      // Each observer is removed before it is added, so the same observer is never registered
      // twice on one stream. Observing with this as owner stops delivery once the activity is
      // destroyed.
      vm.sectionLive.removeObserver(this.formSectionObserver);
      vm.sectionLive.observe(this, this.formSectionObserver);
      vm.finishIdentityLive.removeObserver(this.finishIdentityObserver);
      vm.finishIdentityLive.observe(this, this.finishIdentityObserver);
      vm.finishLive.removeObserver(this.finishObserver);
      vm.finishLive.observe(this, this.finishObserver);
      vm.errorMessageLive.removeObserver(this.errorMessageObserver);
      vm.errorMessageLive.observe(this, this.errorMessageObserver);
      vm.alertLive.removeObserver(this.alertObserver);
      vm.alertLive.observe(this, this.alertObserver);
      vm.progressLive.removeObserver(this.progressObserver);
      vm.progressLive.observe(this, this.progressObserver);
      vm.closeNavigateLive.removeObserver(this.closeNavigateObserver);
      vm.closeNavigateLive.observe(this, this.closeNavigateObserver);
      vm.showContentLive.removeObserver(this.showContentObserver);
      vm.showContentLive.observe(this, this.showContentObserver);
      vm.resultLive.removeObserver(this.resultObserver);
      vm.resultLive.observe(this, this.resultObserver);
      vm.resultPopupLive.removeObserver(this.resultPopupObserver);
      vm.resultPopupLive.observe(this, this.resultPopupObserver);
      vm.quitLive.removeObserver(this.quitObserver);
      vm.quitLive.observe(this, this.quitObserver);
      vm.toastLive.removeObserver(this.toastObserver);
      vm.toastLive.observe(this, this.toastObserver);
      vm.statusTextLive.removeObserver(this.statusTextObserver);
      vm.statusTextLive.observe(this, this.statusTextObserver);
      vm.actionMenuLive.removeObserver(this.actionMenuObserver);
      vm.actionMenuLive.observe(this, this.actionMenuObserver);
      vm.statusBarLive.removeObserver(this.statusBarObserver);
      vm.statusBarLive.observe(this, this.statusBarObserver);

      ((TextView) this._$_findCachedViewById(R.id.btnEditStatus)).setOnClickListener(new EditStatusClickListener(vm));
      FragmentManager fm = this.getSupportFragmentManager();
      fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
        @Override
        public final void onBackStackChanged() {
          // The flag is true only while the top content fragment is a FormPageFragment. For
          // example, popping a FormSectionFragment that sat above a form page sets it back to
          // true.
          boolean visible = CarCreationActivity.this.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FormPageFragment;
          vm.setFormVisible(visible);
        }
      });
    }
  }

  @Override
  public void onBackPressed() {
    // popBackStackImmediate returns false when nothing was popped; only then does back go on to
    // quit or finish.
    if (!this.getSupportFragmentManager().popBackStackImmediate()) {
      CarCreationViewModel vm = this.viewModel;
      // On the "identity" page, and also when the view model is null, back skips the quit dialog
      // and finishes directly.
      if (!Intrinsics.areEqual("identity", vm != null ? vm.currentPage : null)) {
        CarCreationViewModel current = this.viewModel;
        if (current != null && current.quitState.canQuit) {
          FormProductStatus productStatus = current.productStatus;
          String carStatus;
          // A missing product status or status string becomes "", so the dialog always receives a
          // non-null status argument.
          if (productStatus == null || (carStatus = productStatus.getStatus()) == null) {
            carStatus = "";
          }
          FormQuitDialogFragment quitDialog = new FormQuitDialogFragment();
          Bundle args = new Bundle();
          args.putString("BUNDLE_KEY_CAR_STATUS", carStatus);
          quitDialog.setArguments(args);
          quitDialog.show(this.getSupportFragmentManager(), "FormQuitFragment");
          return;
        }
      }

      // Reached when the page is "identity", the view model is missing, or quitState.canQuit is
      // false.
      this.supportFinishAfterTransition();
    }
  }

  @Override
  public View _$_findCachedViewById(int id) {
    // findViewById runs only on a cache miss. A null result is stored but reads back as a miss, so
    // a missing view is looked up again on each call.
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  /**
   * Holds the actions allowed for one car status, along with their display labels, and shows
   * confirmation dialogs for them. It is a non-static inner class, so a new instance needs an
   * activity, as in activity.new CarStatusActions(status).
   */
  public final class CarStatusActions {
    public final Lazy actionMap$delegate;
    public final String actionDeactivate;
    public final String actionActivate;
    public final String actionMarkSold;
    public final String actionUpdate;
    public final String actionRemove;
    /**
     * actionTypes and actionNames are parallel: the label at index i describes the type at index
     * i.
     */
    public String[] actionTypes;
    public ArrayList<String> actionNames;

    public CarStatusActions(String carStatus) {
      String[] types;
      this.actionActivate = "ACTION_TYPE_ACTIVATE";
      this.actionDeactivate = "ACTION_TYPE_DEACTIVATE";
      this.actionMarkSold = "ACTION_TYPE_MARK_SOLD";
      this.actionUpdate = "ACTION_TYPE_UPDATE";
      this.actionRemove = "ACTION_TYPE_REMOVE";
      this.actionNames = new ArrayList<>();
      this.actionTypes = new String[0];
      // The map is built on first read of the lazy delegate, after the constructor has set the
      // five type strings it uses as keys.
      this.actionMap$delegate = LazyKt.lazy(new ActionMapFactory(this));
      // "D" gives activate, mark sold and remove. "A" gives update, deactivate and mark sold. "SO"
      // gives activate and remove. Any other status, including "", gives no actions, which leaves
      // an empty menu.
      if (Intrinsics.areEqual(carStatus, "D")) {
        types = new String[]{this.actionActivate, this.actionMarkSold, this.actionRemove};
      } else if (Intrinsics.areEqual(carStatus, "A")) {
        types = new String[]{this.actionUpdate, this.actionDeactivate, this.actionMarkSold};
      } else if (Intrinsics.areEqual(carStatus, "SO")) {
        types = new String[]{this.actionActivate, this.actionRemove};
      } else {
        types = new String[0];
      }

      this.actionTypes = types;
      int count = this.actionTypes.length;

      for (int index = 0; index < count; ++index) {
        ArrayList<String> names = this.actionNames;
        String type = this.actionTypes[index];
        // Each label is read through App.appContext rather than this activity. A type matching
        // none of the five constants would get an empty label.
        names.add(Intrinsics.areEqual(type, this.actionDeactivate) ? App.appContext.getResources().getString(R.string.pr_car_action_to_hide) : (Intrinsics.areEqual(type, this.actionActivate) ? App.appContext.getResources().getString(R.string.pr_car_action_to_show) : (Intrinsics.areEqual(type, this.actionMarkSold) ? App.appContext.getResources().getString(R.string.pr_car_status_sold_out) : (Intrinsics.areEqual(type, this.actionUpdate) ? App.appContext.getResources().getString(R.string.pr_car_action_to_update) : (Intrinsics.areEqual(type, this.actionRemove) ? App.appContext.getResources().getString(R.string.pr_car_action_to_remove) : "")))));
      }
    }

    /**
     * The message comes from the given actions instance and type. Only deactivate, mark sold and
     * remove have confirm messages; any other type shows an empty message.
     */
    public final void showConfirmDialog(CarCreationActivity.CarStatusActions actions, String type) {
      String string;
      if (Intrinsics.areEqual(type, actions.actionDeactivate)) {
        string = actions.getOuter().getResources().getString(R.string.pr_car_action_to_hide_confirm_message);
      } else if (Intrinsics.areEqual(type, actions.actionMarkSold)) {
        string = actions.getOuter().getResources().getString(R.string.pr_car_action_to_sold_out_confirm_message);
      } else if (Intrinsics.areEqual(type, actions.actionRemove)) {
        string = actions.getOuter().getResources().getString(R.string.pr_car_action_to_delete_confirm_message);
      } else {
        string = "";
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(actions.getOuter());
      builder.setMessage(string);
      // The cancel button has no listener, so it just closes the dialog.
      builder.setNegativeButton(actions.getOuter().getResources().getString(R.string.pr_general_cancel), null);
      // Only the confirm button carries the actions instance and type on to ConfirmActionListener.
      builder.setPositiveButton(actions.getOuter().getResources().getString(R.string.pr_general_confirm), new ConfirmActionListener(actions, type));
      builder.show();
    }

    /**
     * Exposes the enclosing activity so showConfirmDialog can reach it through any
     * CarStatusActions passed in.
     */
    CarCreationActivity getOuter() {
      return CarCreationActivity.this;
    }
  }
}
