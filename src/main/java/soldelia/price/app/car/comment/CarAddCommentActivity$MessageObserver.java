package soldelia.price.app.car.comment;

import android.widget.TextView;

import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

/**
 * One observer class serves two modes. In both, target must be a CarAddCommentActivity or the cast
 * fails.
 */
public final class CarAddCommentActivity$MessageObserver<T> implements Observer {
	// 0 shows the message in a dialog, 1 shows it as the inline error
	public final int mode;
	public final Object target;

	public CarAddCommentActivity$MessageObserver(int i, Object obj) {
		this.mode = i;
		this.target = obj;
	}

	public final void onChanged(Object o) {
		int i = this.mode;
		if (i == 0) {
			String str2 = (String) o;
			// Null messages never open a dialog.
			if (str2 != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder((CarAddCommentActivity) this.target);
				builder.setMessage(str2);
				builder.setPositiveButton(R.string.pr_general_ok, null);
				builder.show();
			}
		} else if (i == 1) {
			// Unlike mode 0, null is passed straight to setText.
			String str = (String) o;
			TextView textView = (TextView) ((CarAddCommentActivity) this.target)._$_findCachedViewById(R.id.tvError);
			Intrinsics.checkExpressionValueIsNotNull(textView, "tvError");
			textView.setText(str);
		} else {
			// Any mode other than 0 or 1 throws NullPointerException.
			throw null;
		}
	}
}
