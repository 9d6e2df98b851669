package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): a result the camera thread works out; the callback hears on the main thread. */
public class PendingResult<T> {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    final Future<T> future;

    PendingResult(Future<T> future) {
        this.future = future;
    }

    public static <T> PendingResult<T> fromCallable(Callable<T> callable) {
        return new PendingResult<>(EXECUTOR.submit(callable));
    }

    public void whenAvailable(final Function1<? super T, ?> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T value;
            try {
                value = future.get();
            } catch (Exception e) {
                value = null;
            }
            final T result = value;
            main.post(() -> callback.invoke(result));
        });
    }
}
