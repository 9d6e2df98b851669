/*
 * Shows the member's bookmarked houses through the base house list.
 */
package soldelia.price.app.house.manage;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.house.list.HouseListViewModel;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.dto.ListHousesFavWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.CrashLogger;

/** The member's bookmarked houses (the property centre's second tab), shown as a house list. */
public class HouseFavoriteListFragment extends HouseListFragment {

    /** Loads the member's bookmarked houses; refresh loads them again. */
    public static class FavoritesViewModel extends HouseListViewModel {
        private final TPhoneService service;

        public FavoritesViewModel(TPhoneService service) {
            this.service = service;
            // The first load starts as soon as the view model is created.
            load();
        }

        @Override
        public void refresh() {
            // refreshing is cleared again by load, whether it succeeds or fails.
            refreshing.setValue(true);
            load();
        }

        @Override
        public void load() {
            // The blocking request runs on the io scheduler, and the LiveData values are set on
            // the main thread.
            Single.fromCallable(() -> {
                RequestFuture<ListHousesFavWrapper> future = RequestFuture.newFuture();
                service.requestProperty("list_bookmarks", null, ListHousesFavWrapper.class, future, future);
                return future.get().getHouses();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(it -> loading.setValue(true))
                    .subscribe(list -> {
                        loading.setValue(false);
                        refreshing.setValue(false);
                        // Every bookmark comes in a single reply, so there is never a next page.
                        hasMore.setValue(false);
                        houses.setValue(list);
                    }, throwable -> {
                        CrashLogger.log(throwable);
                        loading.setValue(false);
                        refreshing.setValue(false);
                        // A Volley failure reaches here wrapped in the future's
                        // ExecutionException, so the cause is the Volley error itself.
                        errors.setValue(throwable.getCause());
                    });
        }
    }
}
