/*
 * Startup screen that waits for configuration before moving on. While started, it is registered
 * with EventDispatcher and bound to ConfigService. A ConfigReadyEvent binds MemberService when a
 * member is logged in, and otherwise opens MainActivity. A later RefreshTokenSuccessEvent also
 * opens MainActivity. A ConfigErrorEvent shows a non-cancelable dialog whose button asks the
 * event's service to run its next step.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import soldelia.price.service.ConfigService;
import soldelia.price.service.MemberService;
import soldelia.price.util.GAHelper;

import soldelia.price.event.AppEvents;
import soldelia.price.util.EventDispatcher;
import soldelia.price.util.MemberManager;

public class LandingActivity extends AppCompatActivity {

	private static final String TAG = "LandingActivity";

	/** The error dialog of a failed config step (AppEvents.ConfigErrorEvent). */
	protected Dialog errorDialog;

	/**
	 * Shared by the ConfigService and MemberService binds. The connect callback only builds a
	 * string and ignores the binder.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			new StringBuilder("onServiceConnected::service = ").append(iBinder.getClass().getSimpleName());
		}

		@Override
		public final void onServiceDisconnected(ComponentName componentName) {
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setTheme(R.style.OpeningTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAHelper.trackScreen(LandingActivity.this, "app", "/appstart");

		// Checked before registering because onStart runs again each time the activity returns to
		// the foreground.
		if (!EventDispatcher.getInstance().isRegistered(this)) {
			EventDispatcher.getInstance().register(this, false);
		}

		bindService(new Intent(this, ConfigService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventDispatcher.getInstance().unregister(this);
		unbindService(serviceConnection);
	}

	public void onEventMainThread(AppEvents.ConfigReadyEvent event) {
		MemberManager memberManager = MemberManager.getInstance(this);
		if (memberManager.isLoggedIn()) {
			bindService(new Intent(this, MemberService.class), serviceConnection, BIND_AUTO_CREATE);
		} else {
			navigateToMain();
		}
	}

	public void onEventMainThread(AppEvents.ConfigNotReadyEvent event) {
	}

	public void onEventMainThread(final AppEvents.ConfigErrorEvent event) {
		// An earlier error dialog is dismissed first, so repeated config errors leave only one
		// dialog on screen.
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		errorDialog = new AlertDialog.Builder(this)
				.setMessage(event.message)
				.setPositiveButton(getResources().getString(R.string.pr_general_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.service.runNextStep();
					}
				})
				.setCancelable(false)
				.create();
		errorDialog.show();
	}

	public void onEventMainThread(AppEvents.RefreshTokenSuccessEvent event) {
		navigateToMain();
	}

	private void navigateToMain() {
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		// If MainActivity is already in the task, the activities above it are cleared and that
		// instance is reused; finish() then removes this screen so Back does not return to it.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

}
