/*
 * Loads one car agency's details as soon as the view model is built and reports the outcome
 * through three LiveData fields the screen observes: loading, the agency, or the error. The
 * request runs on the IO scheduler and delivers on the main thread, so setValue is legal in every
 * callback. The single subscription is kept and disposed when the view model is cleared.
 */
package soldelia.price.app.car.agency.center;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.car.dto.CarAgency;
import soldelia.price.app.car.dto.CarAgencyWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;

/** The car agency of the screen's intent ("extra_agency_id"), loaded once, with loading and error states. */
public final class AgencyViewModel extends ViewModel {
    public final MutableLiveData<CarAgency> agency = new MutableLiveData<>();
    public final MutableLiveData<Object> error = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * The only subscription, held so that onCleared can cancel a request still in flight.
     */
    private final Disposable disposable;

    public AgencyViewModel(TPhoneService service, String agencyId) {
        disposable = service.requestCar("agency_detail", Collections.singletonMap("agency_id", agencyId), CarAgencyWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loading.setValue(true))
                .subscribe(wrapper -> {
                    loading.setValue(false);
                    agency.setValue(wrapper.getAgency());
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loading.setValue(false);
                    // Unwraps one level: when the failure carries a cause, observers get that
                    // cause instead of the outer throwable.
                    error.setValue(throwable.getCause() != null ? throwable.getCause() : throwable);
                });
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
    }
}
