/*
 * Wraps a single FragmentManager, fixed at construction and exposed as a public final field.
 */
package soldelia.price.app.car.creation;

import androidx.fragment.app.FragmentManager;

/** A creation form's pages: the fragment manager that shows them in the form screen. */
public class FormNavigator {

    public final FragmentManager fragmentManager;

    public FormNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
