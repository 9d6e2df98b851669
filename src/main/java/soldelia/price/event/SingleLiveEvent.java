/*
 * Wraps each observer so that it forwards a change only while a flag raised by setValue is still
 * up.
 */
package soldelia.price.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-shot events (a message to show, a page to open): each value set is delivered
 * once, to the first active observer, and not again when an observer comes back.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // compareAndSet lets exactly one wrapper pass per value, even with several
                // observers. A replay on reactivation finds the flag already down.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue because that call dispatches at once. If it
        // were raised after, the observers would find it down and drop the value.
        pending.set(true);
        super.setValue(value);
    }
}
