/*
 * Pushes the child down as a RecyclerView sibling's top moves below the child's own laid-out top,
 * and resets it otherwise.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class FooterBarBehaviour extends CoordinatorLayout.Behavior {
    public FooterBarBehaviour() {
    }

    public FooterBarBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int initialTop;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Recorded on every layout pass; returning false lets CoordinatorLayout lay the child out
        // as usual.
        initialTop = child.getTop();
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency.getTop() >= initialTop) {
            // A laid-out top of 500 and a list top of 560 give a shift of 60.
            child.setTranslationY(dependency.getTop() - initialTop);
            return true;
        }
        // Otherwise reset the translation
        child.setTranslationY(0);
        return false;
    }
}
