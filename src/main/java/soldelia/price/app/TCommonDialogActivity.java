package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import soldelia.price.base.dto.AutoLogin;
import soldelia.price.base.dto.TMember;
import soldelia.price.base.service.TForumService;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

/**
 * Base of the old screens: the WeChat share bar and instruction stubs, the network banner stub, a
 * reusable information dialog, the progress wait dialog and the member login (a dialog, or the
 * saved auto-login) after which the subclass's triggerLoggedInCall runs. The map screens have the
 * same helpers in TCommonDialogMapActivity.
 */
public abstract class TCommonDialogActivity extends TWXAttachmentWorkAroundActivity {

	private Dialog displayInformationMessageDialog;
	private View displayInformationMessageView;
	private Dialog loginDialog;
	private ProgressBar progressBar;

	private View.OnClickListener shareToWXListener;
	private ViewStub shareToWXViewStub;
	private ViewStub shareWXAttachmentViewStub;
	private ViewStub networkDetectionViewStub;

	/**
	 * While set, each resume logs in with the saved auto-login data when no member is logged in.
	 */
	private boolean isForceTriggerAutoLogin = false;
	private boolean isLoginRunning = false;

	private TUtil.NetworkDetectionListener networkDetectionListener = new TUtil.NetworkDetectionListener() {
		public void onNetworkAvailableDetected() {
		}

		public void onNetworkAvailableConfirmed() {
			if (networkDetectionViewStub != null)
				networkDetectionViewStub.setVisibility(View.GONE);
		}

		public void onNetworkUnavailableDetected() {
		}

		public void onNetworkUnavailableConfirmed() {
			if (networkDetectionViewStub != null)
				networkDetectionViewStub.setVisibility(View.VISIBLE);
		}

		public void onNetworkStateUnconfirmed() {
			if (networkDetectionViewStub != null)
				networkDetectionViewStub.setVisibility(View.GONE);
		}
	};

	/**
	 * What 40 is a login that went through, -40 one that failed (obj: the message or null).
	 */
	private Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isDestroyed())
				return;
			closeWaitDialog(100);
			isLoginRunning = false;
			if (msg.what == 40) {
				if (loginDialog != null && loginDialog.isShowing())
					loginDialog.dismiss();
				TUtil.googleStatEvent(TCommonDialogActivity.this, "login");
				triggerLoggedInCall();
			} else if (msg.obj != null) {
				displayInformationMessage((String) msg.obj);
			} else {
				displayInformationMessage(getString(R.string.loginFailed));
			}
		}
	};

	protected abstract void displayShareToWXOptions();

	/**
	 * Runs once a member has logged in through showLoginDialog or the auto-login.
	 */
	protected abstract void triggerLoggedInCall();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TUtil.mainContext = this;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Looked up after the subclass has set its content view; a layout without a stub leaves
		// the field null and the methods using it do nothing.
		shareToWXViewStub = (ViewStub) findViewById(R.id.shareToWXViewStub);
		shareWXAttachmentViewStub = (ViewStub) findViewById(R.id.shareWXAttachmentViewStub);
		networkDetectionViewStub = (ViewStub) findViewById(R.id.networkDetectionViewStub);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TUtil.mainContext = this;
		TUtil.registerNetworkDetection(this, networkDetectionListener);
		if (isForceTriggerAutoLogin)
			autoLogin();
	}

	/**
	 * Logs in with the saved account while auto-login is on, no member is logged in, the member
	 * has not logged out and no login is under way.
	 */
	private void autoLogin() {
		if (isLoginRunning || TUtil.isLogin || TUtil.hasLoggedOut || !TUtil.getSettingSelectionAutoLogin(this))
			return;
		AutoLogin autoLogin = TUtil.loadAutoLoginSerializedData(this);
		if (autoLogin != null && autoLogin.getLoginUsername().length() > 0) {
			isLoginRunning = true;
			TUtil.threadPoolExecute(new LoginRunnable(autoLogin.getLoginUsername(), autoLogin.getLoginPassword(), false));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TUtil.unregisterNetworkDetection(this);
	}

	public boolean onPrepareOptionsMenu(Menu menu, boolean shouldClearMenu) {
		if (shouldClearMenu)
			menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	protected void enableForceTriggerAutoLogin() {
		isForceTriggerAutoLogin = true;
		autoLogin();
	}

	protected void disableForceTriggerAutoLogin() {
		isForceTriggerAutoLogin = false;
	}

	/**
	 * Asks for the forum username and password; an empty field is refused. The login itself runs
	 * on the pool thread.
	 */
	protected void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new Dialog(this, R.style.TransparentDialog);
			loginDialog.setCanceledOnTouchOutside(true);
			loginDialog.setCancelable(true);
			loginDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
			View loginView = getLayoutInflater().inflate(R.layout.tlogindialog, null);
			final EditText usernameEditText = (EditText) loginView.findViewById(R.id.loginUsernameEditText);
			final EditText passwordEditText = (EditText) loginView.findViewById(R.id.loginPasswordEditText);
			((Button) loginView.findViewById(R.id.loginOkButton)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String username = usernameEditText.getText().toString().trim();
					String password = passwordEditText.getText().toString();
					if (username.length() <= 0 || password.length() <= 0) {
						displayInformationMessage(getString(R.string.PLEASEINPUT));
						return;
					}
					showDialog(100);
					isLoginRunning = true;
					TUtil.threadPoolExecute(new LoginRunnable(username, password, TUtil.getSettingSelectionAutoLogin(TCommonDialogActivity.this)));
				}
			});
			((Button) loginView.findViewById(R.id.loginCancelButton)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loginDialog.dismiss();
				}
			});
			loginDialog.setContentView(loginView, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		loginDialog.show();
	}

	/**
	 * Logs in on the forum, then confirms the member with the price server; on success the login
	 * fields of TUtil are set and, when asked, the account is saved for the auto-login.
	 */
	private class LoginRunnable implements Runnable {
		private final String username;
		private final String password;
		private final boolean isSaved;

		LoginRunnable(String username, String password, boolean isSaved) {
			this.username = username;
			this.password = password;
			this.isSaved = isSaved;
		}

		public void run() {
			Message msg = new Message();
			try {
				TMember member = new TForumService().login(TCommonDialogActivity.this, username, password);
				if (new TPriceService(TCommonDialogActivity.this).confirmLogin(member.getUsername(), member.getUid(), member.getEncoded())) {
					TUtil.loginUsername = TUtil.Null2Str(member.getUsername());
					TUtil.loginUid = TUtil.Null2Str(member.getUid());
					TUtil.isdiscussLogin = TForumService.DISCUSS.equalsIgnoreCase(member.getSite());
					TUtil.isuwantsLogin = !TUtil.isdiscussLogin;
					TUtil.hasLoggedOut = false;
					TUtil.isLogin = true;
					if (isSaved)
						TUtil.saveAutoLoginSerializedData(TCommonDialogActivity.this, new AutoLogin(TUtil.isdiscussLogin, TUtil.loginUsername, TUtil.loginUid, password, "", ""));
					msg.what = 40;
				} else {
					msg.what = -40;
				}
			} catch (Exception e) {
				TUtil.printException(e);
				msg.what = -40;
				msg.obj = e.getMessage();
			}
			loginHandler.sendMessage(msg);
		}
	}

	protected void displayShareToWXView() {
		if (shareToWXViewStub != null && TUtil.isWXAttachmentProcess(this, android.os.Process.myPid())) {
			shareToWXViewStub.setVisibility(View.VISIBLE);
			if (shareToWXListener == null) {
				shareToWXListener = new View.OnClickListener() {
					public void onClick(View v) {
						displayShareToWXOptions();
					}
				};
			}
			if (findViewById(R.id.shareToWXTextView) != null)
				findViewById(R.id.shareToWXTextView).setOnClickListener(shareToWXListener);
		}
	}

	protected void hideShareToWXView() {
		if (shareToWXViewStub != null && shareToWXViewStub.getVisibility() != View.GONE
				&& TUtil.isWXAttachmentProcess(this, android.os.Process.myPid())) {
			shareToWXViewStub.setVisibility(View.GONE);
			if (findViewById(R.id.shareToWXTextView) != null)
				findViewById(R.id.shareToWXTextView).setOnClickListener(null);
		}
	}

	protected void displayShareToWXInstruction() {
		if (shareWXAttachmentViewStub != null && TUtil.isWXAttachmentProcess(this, android.os.Process.myPid()))
			shareWXAttachmentViewStub.setVisibility(View.VISIBLE);
	}

	protected void hideShareToWXInstruction() {
		if (shareWXAttachmentViewStub != null && shareWXAttachmentViewStub.getVisibility() != View.GONE
				&& TUtil.isWXAttachmentProcess(this, android.os.Process.myPid()))
			shareWXAttachmentViewStub.setVisibility(View.GONE);
	}

	protected void displayInformationMessage(String message) {
		displayInformationMessage(message, true, null, false, null);
	}

	protected void displayInformationMessage(String message, View.OnClickListener listener) {
		displayInformationMessage(message, true, null, false, listener);
	}

	protected void displayInformationMessage(String message, boolean isCancelable, View.OnClickListener listener) {
		displayInformationMessage(message, isCancelable, null, false, listener);
	}

	/**
	 * One dialog is reused: a showing one is dismissed before its text changes. Without a listener
	 * OK only closes it; a listener replaces that and must close it itself.
	 */
	protected void displayInformationMessage(String message, boolean isCancelable, String dialogOkString, boolean isDialogCancelVisible, View.OnClickListener listener) {
		if (displayInformationMessageDialog == null) {
			displayInformationMessageDialog = new Dialog(this, R.style.TransparentDialog);
			displayInformationMessageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
		}
		displayInformationMessageDialog.setCancelable(isCancelable);
		displayInformationMessageDialog.setCanceledOnTouchOutside(isCancelable);
		if (displayInformationMessageDialog.isShowing())
			displayInformationMessageDialog.dismiss();
		if (displayInformationMessageView == null)
			displayInformationMessageView = getLayoutInflater().inflate(R.layout.dialogtext, null);

		Button okButton = (Button) displayInformationMessageView.findViewById(R.id.dialogOkButton);
		if (dialogOkString != null && dialogOkString.length() > 0)
			okButton.setText(dialogOkString);
		if (listener == null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					displayInformationMessageDialog.dismiss();
				}
			});
		} else {
			okButton.setOnClickListener(listener);
		}
		Button cancelButton = (Button) displayInformationMessageView.findViewById(R.id.dialogCancelButton);
		if (isDialogCancelVisible) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					displayInformationMessageDialog.dismiss();
				}
			});
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		((TextView) displayInformationMessageView.findViewById(R.id.dialogtextView)).setText(TUtil.Null2Str(message));
		if (displayInformationMessageView.getParent() == null)
			displayInformationMessageDialog.setContentView(displayInformationMessageView, new LinearLayout.LayoutParams(
					TUtil.getMeasuredDialogScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
		displayInformationMessageDialog.show();
	}

	protected void dismissInformationMessage() {
		if (displayInformationMessageDialog != null && displayInformationMessageDialog.isShowing())
			displayInformationMessageDialog.dismiss();
	}

	/**
	 * Every id is the same cancelable spinner (100 and 101 load data, 200 opens a screen).
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		progressBar = new ProgressBar(this);
		Dialog dialog = new Dialog(this, R.style.NewDialog);
		dialog.setCancelable(true);
		dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Closing a dialog never shown throws in dismissDialog; that is logged and ignored.
	 */
	protected void closeWaitDialog(int id) {
		try {
			dismissDialog(id);
		} catch (Exception e) {
			TUtil.printException(e);
		}
	}

	@Override
	protected void onDestroy() {
		dismissInformationMessage();
		if (loginDialog != null && loginDialog.isShowing())
			loginDialog.dismiss();
		loginHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
