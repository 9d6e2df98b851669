/*
 * Wraps the Firebase Messaging token lookup as an RxJava Single source; each subscription starts a
 * new getToken task.
 */
package soldelia.price.util;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The device's Firebase push token.
 */
public final class FcmTokenSource implements SingleOnSubscribe<String> {
    public static final FcmTokenSource INSTANCE = new FcmTokenSource();

    private FcmTokenSource() {
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        // Success completes the Single; failure goes through tryOnError, which drops the error
        // when the subscriber has already disposed.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::tryOnError);
    }
}
