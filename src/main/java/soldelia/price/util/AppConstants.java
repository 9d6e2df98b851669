/*
 * Holds constants only; appConfigKey is the same text as the key AppConfigStore saves the config
 * under.
 */
package soldelia.price.util;

/**
 * Fixed values shared by several screens.
 */
public final class AppConstants {
    /** The source name put in WeChat share messages, so the app recognises its own shares. */
    public static final String SHARE_SOURCE = "price_app";
    /** Key of the app config among the stored configs. */
    public static final String appConfigKey = "app_config";

    private AppConstants() {
    }
}
