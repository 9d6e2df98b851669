/*
 * Base dialog for expanded ad content, with no title bar and a transparent window background. The
 * create listener, when one is given, is called from the constructor before init() requests
 * FEATURE_NO_TITLE and before any subclass constructor body runs.
 */
package com.elmefen;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** <h1><b>ElmeFen CustomDialog (internal usage)</b></h1>
 *<p>Build for Expended content.
 *</p>
 */

class CustomDialog extends Dialog {
	protected Context context;
	protected AdControl.OnDialogCreateListener onDialogCreateListener = null;
	
	public CustomDialog(Context context, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context);

		this.context = context;
		this.onDialogCreateListener = onDialogCreateListener;

		if(this.onDialogCreateListener != null){
			this.onDialogCreateListener.onDialogCreate(this);
		}
		
		init();
	}

	private void init(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);// no title bar
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window  window= getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}
}
