/*
 * Settings screen that shows the current login state, lets the user log in or out, and toggles two
 * saved preferences. onCreate wires the views and listeners, while onResume and
 * triggerLoggedInCall redraw the login area through checkLoginSettings from the static login
 * fields on TUtil. Logout runs on a pooled worker thread and reports back through _handler with
 * what 35 on success or -1 on failure. The handler closes the wait dialog 100 opened by the logout
 * click, then either clears TUtil's login fields and redraws, or shows an error dialog.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.exception.TPriceException;
import soldelia.price.base.service.TForumService;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TSettingActivity extends TCommonDialogActivity {
	private TextView loginSettingUsernameTextView;
	private Button loginSettingButton, logoutSettingButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts window features requested before any content is set, so this has to
        // come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		super.onCreate(savedInstanceState);

		TUtil.googleStatLogging(this, "my/settings");

		final TextView headerTextView = (TextView) this.findViewById(R.id.mainHeaderTextView);
		headerTextView.setText(this.getString(R.string.Setting));

		loginSettingUsernameTextView = (TextView) this.findViewById(R.id.loginSettingUsernameTextView);
        loginSettingButton = (Button) this.findViewById(R.id.loginSettingButton);
        logoutSettingButton = (Button) this.findViewById(R.id.logoutSettingButton);
        loginSettingButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				showLoginDialog();
			}

        });
        logoutSettingButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Opens wait dialog 100, which _handler closes whichever message the worker sends
				// back.
				showDialog(100);
				// The network logout runs off the UI thread and reports only through _handler
				// messages, so views are never touched from the worker.
				TUtil.threadPoolExecute(new Runnable(){
					@Override
					public void run() {
						try {
							new TForumService().logOff(TSettingActivity.this);
							Message msg = new Message();
							msg.what = 35;
							_handler.sendMessage(msg);
						} catch (TPriceException e) {
							TUtil.printException(e);
							Message msg = new Message();
							// A negative what sends the handler into its error branch. A null
							// exception message later falls back to the network-problem string.
							msg.what = -1;
							msg.obj = e.getMessage();
							_handler.sendMessage(msg);
						}
					}
				});
			}

        });

		final ToggleButton autoLoginToggleButton = (ToggleButton) this.findViewById(R.id.autoLoginToggleButton);
		autoLoginToggleButton.setChecked( TUtil.getSettingSelectionAutoLogin(this) );
		// Turning the toggle on only saves the flag. Turning it off also erases the stored
		// auto-login data, so re-enabling later starts with nothing saved.
		autoLoginToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	TUtil.setSettingSelectionAutoLogin(TSettingActivity.this, isChecked);
            	if(isChecked == false){
            		TUtil.clearAutoLoginSerializedData(TSettingActivity.this);
            	}

            }

		});

		final ToggleButton purchaseOrderContactSaveToggleButton = (ToggleButton) this.findViewById(R.id.purchaseOrderContactSaveToggleButton);
		purchaseOrderContactSaveToggleButton.setChecked( TUtil.getSettingSelectionPurchaseOrderContactSaved() );
		// Same pattern as auto-login: switching off wipes the saved purchase-order contact data as
		// well as the flag.
		purchaseOrderContactSaveToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	TUtil.setSettingSelectionPurchaseOrderContactSaved(TSettingActivity.this, isChecked);
            	if(isChecked == false){
            		TUtil.clearPurchaseOrderContactSavedSerializedData(TSettingActivity.this);
            	}

            }

		});

        final ImageView companyLogoImageView = (ImageView) this.findViewById(R.id.companyLogoImageView);
        companyLogoImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent _intent = new Intent();
				Bundle _bundle = new Bundle();
				// The key is stored in upper case, as "URL", so the browser activity has to read
				// it under that exact key.
				_bundle.putString("url".toUpperCase(), getResources().getString(R.string.companyurl));
				_intent.putExtras(_bundle);
				_intent.setClass(TSettingActivity.this, TInAppBrowserActivity.class);
				startActivity(_intent);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});

        final TextView configversionTextView = (TextView) this.findViewById(R.id.configVersionTextView);
        configversionTextView.setText("Version : 1.23");

        this.enableForceTriggerAutoLogin();
	}

	/**
	 * The login area is refreshed on every resume, so a login or logout completed elsewhere shows
	 * up when the user returns here.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		checkLoginSettings();
	}

	@Override
	protected void displayShareToWXOptions(){
		return;
	}

	@Override
	protected void triggerLoggedInCall(){
		checkLoginSettings();
		displayLogoutComponents();
	}

	private void displayLogoutComponents(){
		return;
	}

	/**
	 * The layout is driven only by TUtil.isLogin. Logged out, it shows the prompt text with no
	 * icon, and only the login button is visible. Logged in, it shows the name and only the logout
	 * button. Exactly one of the two buttons is visible either way.
	 */
	private void checkLoginSettings(){
		if (TUtil.isLogin == false) {
			this.loginSettingUsernameTextView.setText(getString(R.string.settingLoginOption));
			this.loginSettingUsernameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.loginSettingButton.setVisibility(View.VISIBLE);
			this.logoutSettingButton.setVisibility(View.GONE);
		} else {
			populateLoginUsername();
			this.loginSettingButton.setVisibility(View.GONE);
			this.logoutSettingButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created as an activity field, so it is bound to the main thread's looper and handleMessage
	 * runs where the views live.
	 */
	private Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs before the branch so the wait dialog closes on both success and failure.
			closeWaitDialog(100);
			if (msg.what < 0) {
				String errmsg = (String) msg.obj;
				if(errmsg == null)
					errmsg = getResources().getString(R.string.networkproblem);
				TUtil.printMessage("handler" + errmsg + " what: "+ msg.what);

				// The error dialog cannot be dismissed by touching outside it or by the back key.
				// The OK button is the only way out, and the cancel button is hidden.
				final Dialog alertDialog = new Dialog(TSettingActivity.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				Button dialogOkButton = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
				dialogOkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				Button dialogCancelButton = (Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton);
				dialogCancelButton.setVisibility(View.GONE);

				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TSettingActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();
			} else {
				switch (msg.what) {
					// On success the login globals are reset before checkLoginSettings runs, so
					// the redraw takes the logged-out branch. The GCM registration is dropped
					// after that.
					case 35:
						TUtil.loginUsername = "";
						TUtil.loginUid = "";
						TUtil.hasLoggedOut = true;
						TUtil.isLogin = false;
						TUtil.googleStatEvent(TSettingActivity.this, "logout");
						checkLoginSettings();

						TPriceService priceService = new TPriceService(TSettingActivity.this);
						priceService.unregisterID2GCM( TUtil.getGCM(TSettingActivity.this) );
						break;
				}
			}
		}
	};

	/**
	 * Picks the label in this order: username, then uid, then the login prompt. For example, an
	 * empty username with uid "42" shows " 42". The icon depends only on isdiscussLogin, even when
	 * the prompt text is shown.
	 */
	private void populateLoginUsername(){
		if( (TUtil.loginUsername != null) && (TUtil.loginUsername.length() > 0) ){
			this.loginSettingUsernameTextView.setText(" " + TUtil.loginUsername);
		} else if( (TUtil.loginUid != null) && (TUtil.loginUid.length() > 0) ){
			this.loginSettingUsernameTextView.setText(" " + TUtil.loginUid);
		} else {
			this.loginSettingUsernameTextView.setText(getString(R.string.settingLoginOption));
		}

		if(TUtil.isdiscussLogin == true){
			this.loginSettingUsernameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_small_logo_discuss, 0, 0, 0);
		}else{
			this.loginSettingUsernameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_small_logo_uwants, 0, 0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// finish() and the fade transition come before super.onBackPressed(), so the custom fade
		// animation is the one set for this exit.
		this.finish();
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
		super.onBackPressed();
	}
}
