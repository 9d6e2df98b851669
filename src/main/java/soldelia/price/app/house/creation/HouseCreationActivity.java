/*
 * Hosts the house creation form. onCreate builds the view model from the injected factory and
 * attaches one observer per LiveData, and each observer turns an emission into UI work: swapping
 * the content fragment, toggling the progress view, showing dialogs, or finishing and navigating
 * elsewhere. Every observer skips null values, so a LiveData reset to null triggers nothing. Back
 * presses first pop the form steps that stepObserver pushes onto the back stack, then either
 * finish directly or ask through a quit dialog when a draft exists. Each injected field must be
 * set before onCreate, or the first code that reads it throws.
 */
package soldelia.price.app.house.creation;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.HashMap;

import javax.inject.Inject;

import soldelia.price.app.R;
import soldelia.price.app.house.dto.Form;
import soldelia.price.app.house.dto.HouseStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import soldelia.price.dto.FormFragment;
import soldelia.price.app.car.creation.FormNavigator;
import soldelia.price.dto.FormPageFragment;
import soldelia.price.util.FormQuitDialog;
import soldelia.price.app.house.creation.FormResultFragment;

import kotlin.jvm.internal.Intrinsics;
import soldelia.price.util.Navigator;

public final class HouseCreationActivity extends DaggerAppCompatActivity {

    /**
     * Shows the progress view while loading is true and sets it to GONE when false; the view is
     * fetched lazily through viewCache, so findViewById runs once per id.
     */
    private final Observer<Boolean> progressObserver = it -> {
        if (it != null) {
            HouseCreationActivity activity = this;
            int progressView = R.id.progressView;
            // Views are looked up once and kept in the cache afterwards
            if (activity.viewCache == null) {
                activity.viewCache = new HashMap<>();
            }
            View view = (View) activity.viewCache.get(progressView);
            if (view == null) {
                view = activity.findViewById(progressView);
                activity.viewCache.put(progressView, view);
            }
            Intrinsics.checkExpressionValueIsNotNull(view, "progressView");
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            view.setVisibility(it ? View.VISIBLE : View.GONE);
        }
    };

    private final Observer<Form> formObserver =
            (@SuppressWarnings("unused") Form form) -> {
                // Replaces the content container with form page 0 without adding to the back
                // stack, so a back press cannot pop it and falls through to the quit logic in
                // onBackPressed.
                if (form != null) {
                    StringBuilder accumulator =
                            new StringBuilder()
                                    .append("form = ")
                                    .append(form);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                    FormPageFragment mNewContentFragment = new FormPageFragment();
                    Bundle args = new Bundle();
                    args.putInt("extra_page_no", 0); //NON-NLS
                    mNewContentFragment.setArguments(args);

                    fragmentTransaction.replace(R.id.content, mNewContentFragment).commit();
                }
            };

    /**
     * A true conflict flag finishes this screen and asks the navigator to open the "identity"
     * destination; false is ignored.
     */
    private final Observer<Boolean> identityObserver = (Boolean it) -> {
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it) {
                supportFinishAfterTransition();
                getNavigator().start(this, "identity", //NON-NLS
                        null, null, 12);
            }
        }
    };

    /**
     * A true saved flag simply closes the screen.
     */
    private final Observer<Boolean> finishObserver = it -> {
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it) {
                supportFinishAfterTransition();
            }
        }
    };
    /**
     * Unlike alertObserver, this dialog's OK button also finishes the activity.
     */
    private final Observer<String> errorObserver = new ErrorObserver<>(this);

    /**
     * Load errors only inform: the OK button has no listener, so the dialog just dismisses and the
     * screen stays open.
     */
    private final Observer<String> alertObserver =
            (@SuppressWarnings("unused") String it) -> {
                if (it != null) {
                    new AlertDialog.Builder(this)
                            .setMessage(it)
                            .setNeutralButton(R.string.pr_general_ok, null).show();
                }
            };

    /**
     * Follows the same finish-then-navigate pattern as identityObserver, but passes no destination
     * name and a different final argument.
     */
    private final Observer<Boolean> completeObserver = it -> {
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it) {
                supportFinishAfterTransition();
                getNavigator().start(this,
                        null, null, null, 14);
            }
        }
    };

    private final Observer<Boolean> stepObserver =
            (@SuppressWarnings("unused") Boolean it) -> {
                // Any non-null emission, true or false alike, pushes a fresh FormFragment with
                // slide animations for enter, exit and their pop reverses. The transaction runs on
                // formNavigator's fragment manager rather than getSupportFragmentManager, and
                // addToBackStack lets onBackPressed pop these steps one at a time.
                if (it != null) {
                    FormNavigator formNavigator = this.formNavigator;
                    if (formNavigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("formNavigator");
                    }
                    FragmentTransaction fragmentTransaction = formNavigator.fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    FormFragment formFragment = new FormFragment();
                    formFragment.setArguments(new Bundle());
                    fragmentTransaction.replace(R.id.content, formFragment).addToBackStack(null).commit();
                }
            };

    private final Observer<String> resultObserver =
            (@SuppressWarnings("unused") String it) -> {
                // Shows the result dialog for the emitted item id, made non-cancelable so a back
                // press or an outside touch cannot dismiss it.
                if (it != null) {
                    FormResultFragment.Companion companion = FormResultFragment.companion;
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    Intrinsics.checkParameterIsNotNull(it, "pid");
                    FormResultFragment resultFragment = new FormResultFragment();
                    Bundle args = new Bundle();
                    args.putString("extra_item_id", it); //NON-NLS
                    resultFragment.setArguments(args);
                    resultFragment.setCancelable(false);
                    resultFragment.show(getSupportFragmentManager(),
                            "FormResultFragment"); //NON-NLS
                }
            };

    public static final Companion Companion = new Companion((byte) 0);

    @Inject
    @NotNull
    public Navigator navigator;
    /**
     * Returns the injected navigator and throws an uninitialized-property exception if injection
     * has not run.
     */
    @NotNull
    public final Navigator getNavigator() {
        Navigator navigator = this.navigator;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        return navigator;
    }

    /**
     * Read directly by stepObserver, which performs its own null check.
     */
    @Inject
    @NotNull
    public FormNavigator formNavigator;

    @Inject
    @NotNull
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onCreate and null before that, a case onBackPressed tolerates.
     */
    private HouseCreationViewModel viewModel;
    /**
     * Caches views by view id; progressObserver creates it on first use.
     */
    HashMap viewCache;

    public static final class Companion{
        private Companion() {
            super();
        }

        public Companion(byte marker) {
            this();
        }
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_creation);

        // Checking the factory here makes a missing injection fail with a named exception instead
        // of inside ViewModelProvider.
        ViewModelProvider.Factory viewModelFactory = this.viewModelFactory;
        if (viewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        // ViewModelProvider returns the same view model across configuration changes, so after
        // rotation the observers below attach to the existing LiveData and receive its latest
        // values again.
        this.viewModel =
                new ViewModelProvider(this, viewModelFactory).get(HouseCreationViewModel.class);
        HouseCreationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Each observer is removed before it is observed again, so the same instance is never
            // registered twice with this lifecycle owner.
            viewModel.formLiveData.removeObserver(formObserver);
            viewModel.formLiveData.observe(this, formObserver);

            viewModel.conflictFlag.removeObserver(identityObserver);
            viewModel.conflictFlag.observe(this, identityObserver);

            viewModel.savedFlag.removeObserver(finishObserver);
            viewModel.savedFlag.observe(this, finishObserver);

            viewModel.errorMessage.removeObserver(errorObserver);
            viewModel.errorMessage.observe(this, errorObserver);

            viewModel.loadError.removeObserver(alertObserver);
            viewModel.loadError.observe(this, alertObserver);

            viewModel.loading.removeObserver(progressObserver);
            viewModel.loading.observe(this, progressObserver);

            viewModel.identityFlag.removeObserver(completeObserver);
            viewModel.identityFlag.observe(this, completeObserver);

            viewModel.nonIdentityFlag.removeObserver(stepObserver);
            viewModel.nonIdentityFlag.observe(this, stepObserver);

            viewModel.statusText.removeObserver(resultObserver);
            viewModel.statusText.observe(this, resultObserver);
        }

    }

    @Override
    public final void onBackPressed() {
        // Pops the top form step if the back stack has one; only with an empty stack does the rest
        // decide whether to leave.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            HouseCreationViewModel viewModel = this.viewModel;
            // Identity forms finish immediately without a quit prompt.
            if (Intrinsics.areEqual("identity", viewModel != null ? //NON-NLS
                    viewModel.formType : null)) {
                supportFinishAfterTransition();
            } else if (viewModel != null && viewModel.repository.hasDraft) {
                HouseStatus houseStatus = viewModel.houseStatus;
                String status = houseStatus != null ? houseStatus.getStatus() : null;
                if (status == null) {
                    status = "";
                }
                FormQuitDialog.Companion companion = FormQuitDialog.Companion;
                FormQuitDialog.Companion.newInstance(status)
                        .show(this.getSupportFragmentManager(), "FormQuitFragment"); //NON-NLS
            } else {
                // With no view model, or no draft, the screen finishes without asking.
                supportFinishAfterTransition();
            }

        }
    }
}
