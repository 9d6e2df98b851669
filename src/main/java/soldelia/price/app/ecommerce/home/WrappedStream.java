/*
 * Turns any ObservableSource into an Observable by passing each subscriber on unchanged, so the
 * source itself must call onSubscribe and emit.
 */
package soldelia.price.app.ecommerce.home;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** An Observable that hands each subscriber straight to its source (hides the source's type). */
public final class WrappedStream<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public WrappedStream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
