/*
 * Loads the first page of the member's cars once, from the constructor, only to read the publisher
 * from it. The result reaches observers through three LiveData fields: the publisher, the error
 * and the loading flag.
 */
package soldelia.price.app.car.manage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.car.dto.CarPublisher;
import soldelia.price.app.car.dto.ListCarWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;

/** The car centre's header: the member's publisher role, read with the first page of the member's cars. */
public final class CarCenterViewModel extends ViewModel {
    public final MutableLiveData<CarPublisher> publisherLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final Disposable disposable;

    public CarCenterViewModel(TPhoneService service) {
        // Only "page_no" 1 is sent, without a category, and the cars in the reply are not kept;
        // the list fragments request their own pages.
        disposable = service.requestCar("list_my_cars", Collections.singletonMap("page_no", "1"), ListCarWrapper.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loadingLiveData.setValue(true))
                .subscribe(wrapper -> {
                    loadingLiveData.setValue(false);
                    // A reply without a publisher still emits a CarPublisher with a null role
                    // name, so observers always get a non-null object on success.
                    publisherLiveData.setValue(wrapper.getPublisher() != null ? wrapper.getPublisher() : new CarPublisher(null));
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loadingLiveData.setValue(false);
                    // The cause is stored when present, and dispose in onCleared stops a pending
                    // request.
                    errorLiveData.setValue(throwable.getCause() != null ? throwable.getCause() : throwable);
                });
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
    }
}
