/*
 * Drives a paged house list from HouseFilterRepository. load fetches from the repository on the io
 * scheduler and publishes the result on the main thread. refresh resets the repository's page to
 * 1, clears its loaded items and then loads. Filter changes, option selections and keyword
 * submissions each cause a refresh, and those three subscriptions are cleared in onCleared.
 */
package soldelia.price.app.house.list;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import soldelia.price.util.CrashLogger;
import soldelia.price.app.house.list.HouseFilterRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

public final class HouseListViewModelImpl extends HouseListViewModel {

    private final HouseFilterRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public HouseListViewModelImpl(@NotNull HouseFilterRepository repository) {
        this.repository = repository;
        // The first request starts before the event subscriptions exist, so constructing the view
        // model alone begins a load.
        load();
        disposables.add(repository.filterChanges.subscribe(it -> refresh(), (Consumer<Throwable>) CrashLogger::log));
        disposables.add(repository.optionSelections.subscribe(it -> refresh(), (Consumer<Throwable>) CrashLogger::log));
        disposables.add(repository.keywordSubmissions.subscribe(s -> refresh(), (Consumer<Throwable>) CrashLogger::log));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    @Override
    public final void refresh() {
        refreshing.setValue(true);
        HouseFilterRepository houseFilterRepository = repository;
        // The reset is made before load so that the request starts again from page 1 with an empty
        // item list.
        houseFilterRepository.query.page = 1;
        houseFilterRepository.loadedItems.clear();
        load();
    }

    @Override
    public final void load() {
        // loading turns true on subscribe, and both loading and refreshing return to false on
        // success and on failure, so neither flag stays stuck.
        repository.loadHouses()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(it -> loading.setValue(true))
                .subscribe(results -> {
                    // hasMore is set before houses, so an observer of houses already sees the
                    // matching hasMore value.
                    hasMore.setValue(results.getHasMoreItem());
                    loading.setValue(false);
                    refreshing.setValue(false);
                    houses.setValue(results);
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loading.setValue(false);
                    refreshing.setValue(false);
                    // The cause is published when present, otherwise the error itself.
                    errors.setValue(throwable.getCause() != null ? throwable.getCause() : throwable);
                });
    }
}
