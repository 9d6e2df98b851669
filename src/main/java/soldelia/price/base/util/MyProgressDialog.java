/*
 * Thin ProgressDialog subclass whose static show builds, configures and displays a wait dialog in
 * one call.
 */
package soldelia.price.base.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's wait dialog: an indeterminate progress dialog.
 */
public class MyProgressDialog extends ProgressDialog
{
	public MyProgressDialog(Context context)
	{
		super(context);
	}

	/**
	 * Creates, shows and returns a non-cancelable indeterminate dialog with the given texts.
	 */
	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message)
	{
		MyProgressDialog dialog = new MyProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		// The dialog is not cancelable, so the back key does not dismiss it; the caller must
		// dismiss the returned dialog.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
