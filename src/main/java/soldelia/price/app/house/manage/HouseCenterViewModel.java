/*
 * Loads one page of the user's properties when constructed and turns it into the publisher that
 * HouseCenterActivity shows. A Volley request is issued with the repository's page and pageSize,
 * and its RequestFuture is wrapped in a Single and mapped through PublisherMapper. The wait for
 * the result runs on the io scheduler, and the result is delivered on the main thread. loading is
 * set true on subscribe and false on either outcome. Success then sets publisher, while failure
 * logs the throwable and sets error.
 */
package soldelia.price.app.house.manage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.Future;

import javax.inject.Inject;

import soldelia.price.app.house.dto.HouseMyListWrapper;
import soldelia.price.app.house.dto.HousePublisher;

import org.jetbrains.annotations.NotNull;

import soldelia.price.util.CrashLogger;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import soldelia.price.app.house.manage.HouseCenterRepository;
import soldelia.price.app.house.manage.HouseCenterRepository.PublisherMapper;
import soldelia.price.app.PublishSubject2;

public final class HouseCenterViewModel extends ViewModel {
    private final HouseCenterRepository repository;
    @NotNull
    final MutableLiveData<Boolean> loading;
    @NotNull
    final PublishSubject2<Object> error;
    @NotNull
    final MutableLiveData<HousePublisher> publisher;

    @Inject
    public HouseCenterViewModel(@NotNull HouseCenterRepository repository) {
        this.repository = repository;
        loading = new MutableLiveData<>();
        error = new PublishSubject2<>();
        publisher = new MutableLiveData<>();
        HouseCenterRepository repo = this.repository;
        // The RequestFuture serves as both the success and error listener: its get returns the
        // response or throws an ExecutionException wrapping the Volley error.
        RequestFuture<HouseMyListWrapper> future = RequestFuture.newFuture();
        repo.service.findMyHouses((Response.Listener) future, (Response.ErrorListener) future,
                String.valueOf(repo.page), String.valueOf(repo.pageSize));
        // Single.fromFuture blocks on the future's get; subscribeOn(Schedulers.io()) keeps that
        // wait off the main thread.
        Single single = Single.fromFuture((Future) future).map((Function) PublisherMapper.INSTANCE);
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        HouseCenterViewModel.this.loading.setValue(Boolean.TRUE);
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        HousePublisher loaded = (HousePublisher) o;
                        // loading is cleared before publisher is set, so the progress view is
                        // hidden before the activity builds the header and pager.
                        HouseCenterViewModel.this.loading.setValue(Boolean.FALSE);
                        HouseCenterViewModel.this.publisher.setValue(loaded);
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        Throwable throwable = (Throwable) o;
                        // Every failure is logged in full, including the wrapper exception from
                        // the future, before the shortened error is published.
                        CrashLogger.log(throwable);

                        HouseCenterViewModel.this.loading.setValue(Boolean.FALSE);
                        // The cause is passed on, which is where the future's wrapper exception
                        // keeps the request error; a throwable without a cause is passed itself.
                        HouseCenterViewModel.this.error.setValue(throwable.getCause() != null ? throwable.getCause() : throwable);
                    }
                });
    }
}
