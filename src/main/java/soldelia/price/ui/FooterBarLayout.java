/*
 * A FrameLayout that a CoordinatorLayout parent gives FooterBarBehaviour through the annotation,
 * so it follows a RecyclerView sibling without a behavior set in layout XML.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

@CoordinatorLayout.DefaultBehavior(FooterBarBehaviour.class)
public class FooterBarLayout extends FrameLayout {
    public FooterBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
