/*
 * Binds five views of the MainActivity layout, looked up by id in the given root view, to fields
 * of the activity at construction time. Each view is required and is cast to its field's type, one
 * LinearLayout or ImageView per field, through Butterknife's Utils.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // findRequiredView fails if the id is absent from source, and castView fails if the view
        // is not of the given class; the field text is used in those error messages.
        target.mainJooxArea = Utils.castView(Utils.findRequiredView(source, R.id.main_joox_area, "field 'mainJooxArea'"), R.id.main_joox_area, "field 'mainJooxArea'", LinearLayout.class);
        target.expandJOOXLayout = Utils.castView(Utils.findRequiredView(source, R.id.view_joox_fab_expanded_layout, "field 'expandJOOXLayout'"), R.id.view_joox_fab_expanded_layout, "field 'expandJOOXLayout'", LinearLayout.class);
        target.expandedJOOXIcon = Utils.castView(Utils.findRequiredView(source, R.id.view_joox_fab_expanded_ic_fab, "field 'expandedJOOXIcon'"), R.id.view_joox_fab_expanded_ic_fab, "field 'expandedJOOXIcon'", ImageView.class);
        target.expandedJOOXPlayPauseIcon = Utils.castView(Utils.findRequiredView(source, R.id.view_joox_fab_expanded_ic_playpause, "field 'expandedJOOXPlayPauseIcon'"), R.id.view_joox_fab_expanded_ic_playpause, "field 'expandedJOOXPlayPauseIcon'", ImageView.class);
        target.expandedJOOXCrossIcon = Utils.castView(Utils.findRequiredView(source, R.id.view_joox_fab_expanded_ic_cross, "field 'expandedJOOXCrossIcon'"), R.id.view_joox_fab_expanded_ic_cross, "field 'expandedJOOXCrossIcon'", ImageView.class);
    }

    /**
     * Does nothing, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
