/*
 * Observer that shows a String value from a LiveData on a CarAddCommentActivity, chosen by mode:
 * as an alert dialog or as the text of the activity's tvError view.
 */
package soldelia.price.app.car.comment;

import android.widget.TextView;

import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

public final class CarAddCommentActivity$MessageObserver<T> implements Observer {
	// 0 shows the message in a dialog, 1 shows it as the inline error
	public final int mode;
	/**
	 * Cast to CarAddCommentActivity on every change, so it must be one.
	 */
	public final Object target;

	public CarAddCommentActivity$MessageObserver(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	public final void onChanged(Object o) {
		int mode = this.mode;
		if (mode == 0) {
			String message = (String) o;
			// A null message shows no dialog. The OK button has no listener and only closes the
			// dialog.
			if (message != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder((CarAddCommentActivity) this.target);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.pr_general_ok, null);
				builder.show();
			}
		} else if (mode == 1) {
			String message = (String) o;
			TextView textView = (TextView) ((CarAddCommentActivity) this.target)._$_findCachedViewById(R.id.tvError);
			Intrinsics.checkExpressionValueIsNotNull(textView, "tvError");
			// A null message is set as is and leaves tvError empty.
			textView.setText(message);
		} else {
			// Any mode other than 0 or 1 throws a NullPointerException.
			throw null;
		}
	}
}
