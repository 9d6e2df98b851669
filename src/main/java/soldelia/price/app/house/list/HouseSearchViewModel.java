/*
 * Loads the repository's search suggestions into the suggestions LiveData once at construction,
 * and loadSuggestions can be called again to reload. Failures are only logged. No scheduler is set
 * here, so setValue runs on whatever thread the repository's stream emits on, which must be the
 * main thread.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import soldelia.price.util.CrashLogger;
import soldelia.price.app.house.list.HouseFilterRepository;
import io.reactivex.functions.Consumer;

public final class HouseSearchViewModel extends ViewModel {

    @NotNull
    public final MutableLiveData<List<String>> suggestions;

    @NotNull
    public final HouseFilterRepository repository;

    @Inject
    public HouseSearchViewModel(@NotNull HouseFilterRepository repository) {
        this.repository = repository;
        this.suggestions = new MutableLiveData<>();
        loadSuggestions();
    }

    public final void loadSuggestions() {
        repository.loadSuggestions()
                .subscribe(list -> suggestions.setValue(list), (Consumer<Throwable>) CrashLogger::log);
    }
}
