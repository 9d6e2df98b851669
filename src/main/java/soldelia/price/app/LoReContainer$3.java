package soldelia.price.app;

import android.content.DialogInterface;

/**
 * Dialog button handler: opens the registration main page unless the flow started from login.
 */
public final class LoReContainer$3 implements DialogInterface.OnClickListener {
	final LoReContainer container;
	final boolean fromLogin;

	public LoReContainer$3(final LoReContainer container, final boolean fromLogin) {
		this.container = container;
		this.fromLogin = fromLogin;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// From login, the click only closes the dialog.
		if (!this.fromLogin) {
			this.container.showFragment(AuthMainpageFragment.newInstance(true), true, true);
		}
	}
}
