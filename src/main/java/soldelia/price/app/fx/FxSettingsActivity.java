/*
 * Hosts the currency settings screen, adding its fragment only once remote configuration reports
 * that it has loaded. onCreate registers a RemoteConfigObserver on the activity lifecycle, passing
 * the injected model and this activity as the listener. onRemoteConfigLoaded, the listener
 * callback, then adds FxSettingsFragment if the content container is empty. The error and
 * app-update callbacks only check their arguments. Every destroy sends the refresh-all-fragments
 * broadcast.
 */
package soldelia.price.app.fx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import javax.inject.Inject;

import soldelia.price.app.fx.RemoteConfigModel;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.base.RemoteConfigObserver;
import soldelia.price.base.dto.TAppUpdate;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public final class FxSettingsActivity extends BaseDaggerActivity implements RemoteConfigModel.RemoteConfigListener {
    private HashMap _$_findViewCache;

    @Inject
    public RemoteConfigModel mRemoteConfigModel;

    /**
     * Throws when injection has not yet set the model, so it must not be called before injection
     * runs.
     */
    public final RemoteConfigModel getMRemoteConfigModel() {
        RemoteConfigModel remoteConfigModel = this.mRemoteConfigModel;
        if (remoteConfigModel != null) {
            return remoteConfigModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRemoteConfigModel");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        Lifecycle lifecycle = getLifecycle();
        // The field is read directly, so injection must already have happened; a null model throws
        // instead of registering the observer.
        RemoteConfigModel remoteConfigModel = this.mRemoteConfigModel;
        if (remoteConfigModel != null) {
            lifecycle.addObserver(new RemoteConfigObserver(remoteConfigModel, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRemoteConfigModel");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast is sent on every destroy, including recreation after a configuration
        // change.
        sendBroadcast(new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS"));
    }

    @Override
    public void onRemoteConfigLoaded() {
        // The guard prevents a second fragment if this callback runs again or a fragment was
        // restored with the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            FxSettingsFragment fxSettingsFragment = new FxSettingsFragment();
            transaction.add(R.id.content, fxSettingsFragment);
            transaction.commit();
        }
    }

    @Override
    public void onRemoteConfigError(Throwable t) {
        // Beyond the null check the error is ignored, so nothing is added to the container from
        // this path.
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void onAppUpdate(TAppUpdate appUpdate) {
        // The update info is only null-checked and not acted on here.
        Intrinsics.checkNotNullParameter(appUpdate, "appUpdate");
    }

    public final void setMRemoteConfigModel(RemoteConfigModel remoteConfigModel) {
        Intrinsics.checkNotNullParameter(remoteConfigModel, "<set-?>");
        this.mRemoteConfigModel = remoteConfigModel;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily on the first lookup and keyed by boxed view id; a null result
        // is stored but is looked up again next time.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
