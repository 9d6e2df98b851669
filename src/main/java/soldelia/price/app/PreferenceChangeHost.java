/*
 * Marker interface with a nested Listener that receives the new Locale when the language setting
 * changes.
 */
package soldelia.price.app;

import java.util.Locale;

/**
 * Something whose content depends on the member's settings.
 */
public interface PreferenceChangeHost {

    /** Told when the app's language setting changes. */
    interface Listener {
        void onLanguageChanged(Locale locale);
    }
}
