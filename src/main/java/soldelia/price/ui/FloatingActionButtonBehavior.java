package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Moves a view up as a BottomSheetLayout sibling changes, by min(0, sheet translationY minus sheet
 * height). A 200 tall sheet translated by 50 lifts it 150; translated by 200 or more, it stays at
 * 0.
 */
public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View>
{
	public FloatingActionButtonBehavior(Context context, AttributeSet attributes)
	{
		super(context, attributes);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View floatingActionButton, View snackbar)
	{
		return snackbar instanceof BottomSheetLayout;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View floatingActionButton, View snackbar)
	{
		float translationY = Math.min(0, snackbar.getTranslationY() - snackbar.getHeight());
		floatingActionButton.setTranslationY(translationY);
		return true;
	}
}
