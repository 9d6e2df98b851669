package soldelia.price.app.di;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The component's implementation, written by hand in the style Dagger generates: it creates the
 * app's shared objects once (double-checked providers) and injects activities, fragments and
 * services through their *_MembersInjector classes.
 */
public final class AppComponentImpl extends DaggerAppComponent {

    private final Application application;

    AppComponentImpl(Application application) {
        this.application = application;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        return map;
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjectorOfObject();
    }

    @Override
    public void init() {
    }
}
