/*
 * Observers are wrapped so they pass a value on only while the pending flag is set, and setValue
 * sets it.
 */
package soldelia.price.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData that hands each value set to its observers once: a value is not replayed to an
 * observer that comes later (an error or a navigation event is acted on only once).
 */
public class PublishSubject2<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet clears the flag in the same step that reads it. One flag serves all
            // observers, so the first wrapper to run takes the value and an observer added later
            // sees it cleared.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before the value is dispatched, because super.setValue calls the active
        // observers at once.
        pending.set(true);
        super.setValue(value);
    }
}
