/*
 * Application class whose onCreate publishes the instance into the companion's static fields,
 * builds the Dagger component, stores it under two names, initialises it and then starts
 * OneSignal. The companion's getters read those fields and throw until onCreate has run.
 * androidInjector delegates to the stored component for member injection. The companion also holds
 * device capability checks and a locale setter.
 */
package soldelia.price.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.speech.SpeechRecognizer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.onesignal.OneSignal
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import soldelia.price.app.di.AppComponent
import soldelia.price.app.di.DaggerAppComponent
import soldelia.price.service.OneSignalService
import soldelia.price.util.LocaleHelper
import java.util.Locale

/**
 * The application. It builds the app's component once, publishes it and the application context
 * in static fields for the classes that read them (Java: App.appComponent, App.getAppContext() ...;
 * Kotlin through the companion), and fills the @Inject fields of activities, fragments and
 * services through [androidInjector].
 */
class App : Application(), HasAndroidInjector {

    override fun onCreate() {
        super.onCreate()
        // The context fields and both component fields are set before init() runs, so code called
        // from init can already use getAppContext and getAppComponent.
        instance = this
        appContext = this
        context = this
        val built = DaggerAppComponent.create(this)
        appComponent = built
        component = built
        built.init()
        // OneSignal 3.x: taps on its notifications go to the app's open handler (the app id is the manifest's onesignal_app_id)
        OneSignal.startInit(this).setNotificationOpenedHandler(OneSignalService.NotificationOpenHandler()).init()
    }

    /**
     * Throws IllegalStateException if injection is requested before onCreate has stored the
     * component.
     */
    override fun androidInjector(): AndroidInjector<Any> = getAppComponent().androidInjector()

    companion object {
        /** The app's component; callers cast it to AppComponent, AppComponentImpl or DaggerAppComponent. */
        @JvmField
        var appComponent: AppComponent? = null

        /** The same component, read under this name by some callers. */
        @JvmField
        var component: AppComponent? = null

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var context: Context? = null

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: App? = null

        /** State of the JOOX SDK authorisation (an AuthState value); the JOOX player resets it to AuthState.INITED. */
        @JvmField
        var jooxAuthState: Int? = null

        @JvmStatic
        fun getAppComponent(): AppComponent =
            appComponent ?: throw IllegalStateException("App.onCreate has not run yet")

        @JvmStatic
        fun getAppContext(): Context =
            appContext ?: throw IllegalStateException("App.onCreate has not run yet")

        /** True when Google Play services are installed and usable on this device. */
        @JvmStatic
        fun isGooglePlayServicesAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        /** Same check as [isGooglePlayServicesAvailable]: false means a device without Google services (HMS is used). */
        @JvmStatic
        fun isGoogleServicesAvailable(context: Context): Boolean = isGooglePlayServicesAvailable(context)

        /** True when the device has a speech recognition service (speech search can be offered). */
        @JvmStatic
        fun isSpeechSearchEnabled(context: Context): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

        /**
         * Applies the app's language to the application's resources (LocaleHelper.applyLocale), as the
         * activities do when the language preference changes; with [updateDefault] the JVM default
         * locale is set to it too. ConfigService calls it while no language preference is stored yet.
         */
        @JvmStatic
        fun setLocale(updateDefault: Boolean) {
            // Before onCreate there is no context, so the call does nothing.
            val ctx = appContext ?: return
            if (updateDefault) {
                // Locale.setDefault changes the JVM-wide default that locale-less calls such as
                // String.format use.
                Locale.setDefault(LocaleHelper.getLocale())
            }
            LocaleHelper.applyLocale(ctx)
        }
    }
}
