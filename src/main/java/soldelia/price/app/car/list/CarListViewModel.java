/*
 * Exposes the search repository and re-exports two of its LiveData fields, so observers of
 * searchText or showCarList here observe the very objects the repository updates.
 */
package soldelia.price.app.car.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The car search screen: its search, the words to show in the box, and when to show the cars. */
public final class CarListViewModel extends ViewModel {
    public final CarSearchRepository searchRepository;
    public final MutableLiveData<String> searchText;
    public final MutableLiveData<Boolean> showCarList;

    public CarListViewModel(CarSearchRepository searchRepository) {
        this.searchRepository = searchRepository;
        this.searchText = searchRepository.searchText;
        this.showCarList = searchRepository.showCarList;
    }
}
