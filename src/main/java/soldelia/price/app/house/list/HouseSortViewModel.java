/*
 * Picks a sort option group from the repository's current sort type and publishes it through the
 * sortGroup LiveData. The constructor does all the work once. It maps the chosen option's sortKey
 * to a loader id and loads the group. It then wraps the group in a Single whose success sets
 * sortGroup and whose failure goes to the shared ErrorHandler.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import soldelia.price.base.dto.TOptionGroup;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import soldelia.price.app.house.list.HouseFilterRepository;
import soldelia.price.util.SortOptionLoader;

public final class HouseSortViewModel extends ViewModel {
    @NotNull
    public final HouseFilterRepository repository;
    @NotNull
    public final MutableLiveData<TOptionGroup> sortGroup;

    @Inject
    public HouseSortViewModel(@NotNull HouseFilterRepository repository) {
        this.repository = repository;
        sortGroup = new MutableLiveData<>();
        // The result of findOption is dereferenced directly, so it must not be null for the
        // current sortType. A null sortKey would also throw in the string switch below.
        String sortKey = this.repository.findOption(this.repository.sortType).sortKey;
        String id;
        // Keys "s" and "r" both map to "search_properties_single"; any other key, including an
        // empty one, gets "search_properties_all".
        switch (sortKey) {
            case "s":
                id = "search_properties_single";
                break;
            case "r":
                id = "search_properties_single";
                break;
            default:
                id = "search_properties_all";
                break;
        }
        TOptionGroup group = SortOptionLoader.load(id);
        Single single;
        if (group == null) {
            // No group available: an empty Maybe turned into a Single, which ends in the error handler
            Maybe maybe = RxJavaPlugins.onAssembly((Maybe) MaybeEmpty.INSTANCE);
            single = maybe.toSingle();
        } else {
            single = Single.just(group);
        }
        // Neither branch uses a scheduler, so the value or the error is delivered during subscribe
        // on the constructing thread, and setValue there needs the main thread.
        single.subscribe(new Consumer() {
            @Override
            public final void accept(Object o) {
                TOptionGroup loaded = (TOptionGroup) o;
                HouseSortViewModel.this.sortGroup.setValue(loaded);
            }
        }, ErrorHandler.INSTANCE);
    }
}
