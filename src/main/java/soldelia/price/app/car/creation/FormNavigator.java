package soldelia.price.app.car.creation;

import androidx.fragment.app.FragmentManager;

/** Where a creation form's pages are shown: its screen's fragment manager. */
public class FormNavigator {
    public final FragmentManager fragmentManager;

    public FormNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
