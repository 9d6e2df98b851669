/*
 * Exposes the repository's search suggestions as LiveData for an autocomplete view. The
 * constructor subscribes once to repository.suggestions and copies each emitted list into
 * suggestions, replacing the previous value. Stream errors go to CrashLogger through a shared
 * consumer that holds no state.
 */
package soldelia.price.app.house.list;

import java.util.List;

import soldelia.price.dto.TSearchSuggestionItem;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;
import soldelia.price.app.house.list.HouseFilterRepository;
import soldelia.price.util.CrashLogger;

public final class HouseAutoCompleteViewModel extends androidx.lifecycle.ViewModel {
    @NotNull
    public final androidx.lifecycle.MutableLiveData<List<TSearchSuggestionItem>> suggestions;
    @NotNull
    public final HouseFilterRepository repository;
    
    @javax.inject.Inject
    public HouseAutoCompleteViewModel(@NotNull HouseFilterRepository repository) {
    super();
    this.repository = repository;
    this.suggestions = new androidx.lifecycle.MutableLiveData<List<TSearchSuggestionItem>>();
    // setValue must run on the main thread, so the repository stream has to emit there.
    this.repository.suggestions.subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object o) {
        List list = (List) o;
        HouseAutoCompleteViewModel.this.suggestions.setValue(list);
      }
    }, (Consumer) SuggestionErrorLogger.INSTANCE);
    }

    /**
     * Holds no state, so the single INSTANCE serves every subscription.
     */
    static final class SuggestionErrorLogger<T> implements Consumer<Throwable> {
        public static final SuggestionErrorLogger INSTANCE;

        @Override
        public final void accept(Throwable it) {
            CrashLogger.logError(it);
        }

        static {
            INSTANCE = new SuggestionErrorLogger();
        }

        SuggestionErrorLogger() {
            super();
        }
    }
}
