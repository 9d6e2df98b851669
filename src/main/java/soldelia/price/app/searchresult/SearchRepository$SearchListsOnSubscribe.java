/*
 * On each subscription it sends one placeholder list per entry of SearchRepository.TYPES, five in
 * all, each with a null count so the tab titles show no number, and then completes.
 */
package soldelia.price.app.searchresult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Emits the search's tabs before the search has answered (no counts yet), in their order. */
public final class SearchRepository$SearchListsOnSubscribe implements ObservableOnSubscribe<SearchResultList<?>> {

    private final SearchRepository repository;

    public SearchRepository$SearchListsOnSubscribe(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<SearchResultList<?>> emitter) {
        for (String type : SearchRepository.TYPES) {
            emitter.onNext(new SearchResultList<Object>(type, null));
        }
        emitter.onComplete();
    }
}
