/*
 * Bundles an AppBarLayout with a vertical offset into one object; both fields are public and can
 * be reassigned after construction.
 */
package soldelia.price.dto;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutChange {
    public AppBarLayout appBarLayout;
    public int verticalOffset;

    public AppBarLayoutChange(AppBarLayout appBarLayout, int verticalOffset) {
        this.appBarLayout = appBarLayout;
        this.verticalOffset = verticalOffset;
    }
}
