/*
 * Each call to create builds a fresh AppComponentImpl around the given Application and returns it;
 * nothing is cached here.
 */
package soldelia.price.app.di;

import android.app.Application;

/**
 * Entry point of the component, in the shape Dagger generates: {@link #create(Application)} builds
 * the object graph ({@link AppComponentImpl}).
 */
public abstract class DaggerAppComponent extends AppComponent {

    DaggerAppComponent() {
    }

    public static AppComponent create(Application application) {
        return new AppComponentImpl(application);
    }
}
