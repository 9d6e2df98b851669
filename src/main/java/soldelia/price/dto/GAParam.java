/*
 * Holds two analytics values that are fixed at construction: a section label passed in, and a
 * language looked up once through AppUtils.getLanguage. A later change of app language does not
 * alter an existing instance. Being Serializable, it can be put into an Intent or Bundle.
 */
package soldelia.price.dto;

import android.content.Context;

import java.io.Serializable;

import soldelia.price.app.App;
import soldelia.price.util.AppUtils;

/**
 * The analytics values a login or register flow reports for the place it was opened from: the
 * section label (dimension 1) and the app language (dimension 6).
 */
public class GAParam implements Serializable {

    private final String section;
    private final String language;

    /** The language is read from context now. */
    public GAParam(Context context, String section) {
        this.section = section;
        this.language = AppUtils.getLanguage(context);
    }

    /** The language is read from the application context now. */
    public GAParam(String section) {
        // The language comes from App.appContext as it stands when this constructor runs.
        this(App.appContext, section);
    }

    public String getSection() {
        return section;
    }

    public String getLanguage() {
        return language;
    }
}
