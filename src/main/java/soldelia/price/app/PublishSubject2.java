package soldelia.price.app;

import androidx.lifecycle.MutableLiveData;

/** A value a view model publishes to its screen (setValue on the main thread, observed there). */
public class PublishSubject2<T> extends MutableLiveData<T> {
}
