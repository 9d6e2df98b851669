/*
 * Abstract base holding the observable state of a house detail screen. It has LiveData holders for
 * the shown and selected house, the loading, paging, favorite and error flags, and PublishSubject2
 * streams for load results, keyword, filter changes, search text and refresh requests. Every
 * holder is final and created in the constructor, so views can observe the same instances for the
 * model's whole life. The release, load, refresh, clear and bookmark methods have empty bodies
 * here and do nothing unless a subclass overrides them.
 */
package soldelia.price.app.house.detail;

import soldelia.price.app.house.dto.House;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public abstract class HouseDetailViewModel extends androidx.lifecycle.ViewModel {
    @NotNull
    public final androidx.lifecycle.MutableLiveData<House> house;
    @NotNull
    public final soldelia.price.app.PublishSubject2<Object> loadResult;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<Boolean> loading;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<Boolean> favorite;
    @NotNull
    public final soldelia.price.app.PublishSubject2<String> keyword;
    @NotNull
    public final soldelia.price.app.PublishSubject2<Object> filterChanges;
    @NotNull
    public final soldelia.price.app.PublishSubject2<String> searchText;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingMore;
    @NotNull
    public final soldelia.price.app.PublishSubject2<Boolean> refreshRequests;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<Boolean> errorVisible;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<House> selectedHouse;
    
    // Recurses unless overridden by a subclass
    @Nullable
    public String getAoc() {
        return getAoc();
    }
    
    /**
     * No initial values are set, so each LiveData reports null until something sets it.
     */
    public HouseDetailViewModel() {
        super();
        this.house = new androidx.lifecycle.MutableLiveData();
        this.loadResult = new soldelia.price.app.PublishSubject2();
        this.loading = new androidx.lifecycle.MutableLiveData();
        this.favorite = new soldelia.price.app.PublishSubject2();
        this.keyword = new soldelia.price.app.PublishSubject2();
        this.filterChanges = new soldelia.price.app.PublishSubject2();
        this.searchText = new soldelia.price.app.PublishSubject2();
        this.loadingMore = new androidx.lifecycle.MutableLiveData();
        this.refreshRequests = new soldelia.price.app.PublishSubject2();
        this.errorVisible = new androidx.lifecycle.MutableLiveData();
        this.selectedHouse = new androidx.lifecycle.MutableLiveData();
    }
    
    public void release() {
    }
    
    public void load() {
    }
    
    public void refresh() {
    }
    
    public void clear() {
    }

    public void onBookmarkClicked() {
    }
}
