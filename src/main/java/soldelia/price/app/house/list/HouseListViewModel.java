/*
 * Abstract state for a paged house list: the latest ListHouse result, refreshing, loading, hasMore
 * and empty-state flags, and an errors subject. refresh and load do nothing here, and
 * HouseListViewModelImpl overrides both.
 */
package soldelia.price.app.house.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import soldelia.price.app.house.dto.ListHouse;

import org.jetbrains.annotations.NotNull;

import soldelia.price.app.PublishSubject2;

public abstract class HouseListViewModel extends ViewModel {

    @NotNull
    public final MutableLiveData<ListHouse> houses = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>();

    /**
     * A subject rather than LiveData; failures are pushed here as plain Object values.
     */
    @NotNull
    public final PublishSubject2<Object> errors = new PublishSubject2<>();

    @NotNull
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    public void refresh() {
    }

    public void load() {
    }
}
