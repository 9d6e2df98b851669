/*
 * Ties a RemoteConfigModel listener to an Android lifecycle. On ON_CREATE the listener is added to
 * the model's shared listener list as a SoftReference. It is then given any cached app-update and
 * loaded state straight away, and a fetch starts if no load has finished or is running. On
 * ON_DESTROY its entries are removed from the list, and the model is released once no listeners
 * remain.
 */
package soldelia.price.base;

import soldelia.price.base.ListenerReferenceMatcher;
import soldelia.price.app.fx.RemoteConfigModel;

import java.lang.ref.SoftReference;

import soldelia.price.base.dto.TAppUpdate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class RemoteConfigObserver implements LifecycleObserver {
    public final RemoteConfigModel remoteConfigModel;
    public final RemoteConfigModel.RemoteConfigListener remoteConfigListener;

    public RemoteConfigObserver(RemoteConfigModel mRemoteConfigModel, RemoteConfigModel.RemoteConfigListener mRemoteConfigListener) {
        Intrinsics.checkNotNullParameter(mRemoteConfigModel, "mRemoteConfigModel");
        Intrinsics.checkNotNullParameter(mRemoteConfigListener, "mRemoteConfigListener");
        this.remoteConfigModel = mRemoteConfigModel;
        this.remoteConfigListener = mRemoteConfigListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void register() {
        RemoteConfigModel model = this.remoteConfigModel;
        RemoteConfigModel.RemoteConfigListener listener = this.remoteConfigListener;
        // The SoftReference means the model's list does not by itself hold the listener strongly.
        model.listeners.add(new SoftReference<>(listener));
        // A listener that registers after the data arrived gets the cached update and the loaded
        // callback at once, so late observers do not miss them.
        TAppUpdate appUpdate = model.appUpdate;
        if (appUpdate != null) {
            listener.onAppUpdate(appUpdate);
        }
        if (model.loaded.get()) {
            listener.onRemoteConfigLoaded();
        }
        // Start loading only when nothing is loaded or in progress yet
        if (!model.loaded.get() && !model.loading.get()) {
            model.fetch();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void unregister() {
        RemoteConfigModel model = this.remoteConfigModel;
        RemoteConfigModel.RemoteConfigListener listener = this.remoteConfigListener;
        // Removes every list entry that ListenerReferenceMatcher matches for this listener, so
        // duplicate registrations are cleared as well.
        CollectionsKt.removeAll(model.listeners, new ListenerReferenceMatcher(listener));
        // release() runs only when the last observer leaves, so models shared by several screens
        // stay alive while any screen is registered.
        if (model.listeners.isEmpty()) {
            model.release();
        }
    }
}
