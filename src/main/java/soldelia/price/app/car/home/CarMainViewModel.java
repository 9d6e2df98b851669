/*
 * Holds the car channel's screen state as LiveData that the activity and its fragments observe.
 * The home sections are requested from the constructor on an IO thread, with results delivered on
 * the main thread. The create button's outcome goes out through showLogin or actionDialog, and
 * running the dialog's action sets showCreateForm.
 */
package soldelia.price.app.car.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import soldelia.price.app.car.dto.CarHomePageWrapper;
import soldelia.price.app.car.dto.CarSection;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;
import soldelia.price.util.LoginManager;

/**
 * The car channel: its sections (one tab each after the home tab), loaded once; the tab to show;
 * and the create button's outcome: login for a guest, else the dialog whose choice opens the
 * creation form.
 */
public final class CarMainViewModel extends ViewModel {
    public final MutableLiveData<List<CarSection>> sectionList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    public final MutableLiveData<Object> error = new MutableLiveData<>();
    public final MutableLiveData<Function0<Unit>> actionDialog = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showLogin = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showCreateForm = new MutableLiveData<>();
    private final LoginManager loginManager;
    private final Disposable disposable;

    public CarMainViewModel(TPhoneService service, LoginManager loginManager) {
        this.loginManager = loginManager;
        // Because a ViewModel outlives configuration changes, a rotation reuses the loaded
        // sections rather than requesting them again; loading turns true on subscription and false
        // on either outcome.
        disposable = service.requestCar("home", null, CarHomePageWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loading.setValue(true))
                .subscribe(wrapper -> {
                    loading.setValue(false);
                    sectionList.setValue(wrapper.getSections());
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loading.setValue(false);
                    // The cause is stored instead of the wrapping throwable when there is one, so
                    // observers see the underlying failure.
                    error.setValue(throwable.getCause() != null ? throwable.getCause() : throwable);
                });
    }

    public void onCreateClicked() {
        // A null member means no one is logged in, so a guest gets the login screen instead of the
        // dialog.
        if (loginManager.member == null) {
            showLogin.setValue(true);
        } else {
            // The action is stored, not run: whoever shows it decides when to invoke it, and only
            // then does showCreateForm become true.
            actionDialog.setValue(() -> {
                showCreateForm.setValue(true);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onCleared() {
        // Disposing ends a pending home request so its callbacks no longer set these LiveData
        // after the view model is gone.
        disposable.dispose();
    }
}
