/*
 * Toolbar navigation listener that calls the activity's onBackPressed, so any back handling the
 * activity has applies here too.
 */
package soldelia.price.app.news.detail;

import android.view.View;

/** The toolbar's navigation (back) button: leaves the article like the back key. */
final class NavigationClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    NavigationClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
