/*
 * Experiment callback that hides the profile page's stub when the feature is off.
 */
package soldelia.price.app;

import android.view.View;

import soldelia.price.util.ExperimentManager;

/** My profile's page is switched off by its test group: the progress stays hidden and the page stays empty. */
public class ProgressCallback implements ExperimentManager.Callback {

    public final MyProfileMainFragment fragment;

    public ProgressCallback(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeatureOff(String expId) {
        // The stub is null until the view is set up; until then nothing is hidden.
        if (fragment.viewStub != null) {
            fragment.viewStub.setVisibility(View.GONE);
        }
    }
}
