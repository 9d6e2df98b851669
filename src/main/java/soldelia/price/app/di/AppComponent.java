package soldelia.price.app.di;

import dagger.android.AndroidInjector;

/**
 * The app's component as its callers see it: the shared objects it hands out (provider fields and
 * accessor methods) and the classes it injects. The implementation is {@link AppComponentImpl},
 * built by {@link DaggerAppComponent}.
 */
public abstract class AppComponent {

    /** Fills the @Inject fields of activities, fragments and services (dagger-android). */
    public abstract AndroidInjector<Object> androidInjector();

    /** Starts the shared objects that need an explicit start; safe to call more than once. */
    public abstract void init();
}
