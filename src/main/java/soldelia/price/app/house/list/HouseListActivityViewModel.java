/*
 * Turns the events of a shared HouseFilterRepository into LiveData: the selected option's name,
 * the current keyword, a result count, and a searchTrigger signal. Filter changes and keyword
 * submissions each push true onto searchTrigger. All subscriptions are made once, in the
 * constructor.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import soldelia.price.util.CrashLogger;
import soldelia.price.app.house.list.HouseFilterRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import soldelia.price.app.PublishSubject2;
import io.reactivex.functions.Consumer;

public final class HouseListActivityViewModel extends ViewModel {

    @NotNull
    public final HouseFilterRepository repository;

    @NotNull
    final PublishSubject2<Boolean> searchTrigger;
    @NotNull
    final MutableLiveData<Integer> count;
    @NotNull
    final MutableLiveData<String> keyword;
    @NotNull
    final MutableLiveData<String> optionLabel;

    @Inject
    public HouseListActivityViewModel(@NotNull final HouseFilterRepository repository) {
        this.repository = repository;
        searchTrigger = new PublishSubject2<>();
        count = new MutableLiveData<>();
        keyword = new MutableLiveData<>();
        optionLabel = new MutableLiveData<>();

        // All five subscriptions below share this handler, so any stream error is logged and
        // nothing else happens.
        final Consumer<Throwable> errorHandler = CrashLogger::log;

        repository.optionSelections.subscribe(it -> optionLabel.setValue(it.getOptionName()), errorHandler);
        repository.filterChanges.subscribe(it -> searchTrigger.setValue(true), errorHandler);
        // Counts are fetched on the io scheduler and delivered on the main thread, since
        // MutableLiveData.setValue must run on the main thread.
        repository.resultCount.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(count::setValue, errorHandler);
        repository.suggestionSelections.subscribe(it -> keyword.setValue(it.getFullName()), errorHandler);
        repository.keywordSubmissions.subscribe(it -> {
            // The keyword is set before the trigger fires, so an observer reacting to
            // searchTrigger already sees the new keyword.
            keyword.setValue(it);
            searchTrigger.setValue(true);
        }, errorHandler);
    }
}
