package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.GAParam;
import soldelia.price.dto.TLinkEcRecord;
import soldelia.price.dto.TMember;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.TUtil;

import soldelia.price.event.AppEvents;
import soldelia.price.app.BaseFragment;
import soldelia.price.util.ChangePasswordFragment;
import soldelia.price.util.ChangeUsernameFragment;
import soldelia.price.app.ChatNavigator;
import soldelia.price.util.EmailConfirmFragment;
import soldelia.price.app.ErrorHandler;
import de.greenrobot.event.EventBus;
import soldelia.price.util.FacebookEmailConfirmFragment;
import soldelia.price.app.GAParamProvider;
import soldelia.price.util.HostRefreshRunnable;
import soldelia.price.app.LinkEcRecordCallback;
import soldelia.price.app.LoginListener;
import soldelia.price.util.MemberManager;
import soldelia.price.app.PendingActionRunnable;
import soldelia.price.util.SmsVerifyFragment;
import soldelia.price.util.VerifyEmailFragment;

/**
 * Dialog hosting the login and registration screens in a child fragment stack; arguments pick the
 * first screen, and auth events are received only between onStart and onStop.
 */
public class LoReContainer extends DialogFragment implements EmailConfirmFragment.Listener, ChatNavigator, GAParamProvider, LoginListener, BaseActivity {

	// MARK: - Member Variables

	/**
	 * Event dispatcher for authentication events
	 */
	@Inject
	@Named("Auth")
	public EventBus authHelper;

	/**
	 * Activity (host)
	 */
	Activity activity;

	/**
	 * Listener notified of the login result
	 */
	public LoginListener listener;

	/**
	 * Toolbar
	 */
	private Toolbar toolbar;

	/**
	 * Current fragment
	 */
	private Fragment currentFragment;

	/**
	 * Menu item click listener
	 */
	private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public final boolean onMenuItemClick(MenuItem item) {
			// Menu clicks go to the shown child fragment; false when none is shown.
			return currentFragment != null ? currentFragment.onOptionsItemSelected(item) : false;
		}
	};

	/**
	 * Google Analytics parameters
	 */
	private GAParam gaParam;

	/**
	 * Set only when a link e-com record is passed in the arguments.
	 */
	private TLinkEcRecord linkEcRecord;

	/**
	 * Whether a pending action should be resumed.
	 */
	public boolean pendingAction = false;

	// MARK: - Constants

	/**
	 * Bundle key
	 */
	private static final String BundleKeyType = "BundleKeyType";
	/**
	 * Bundle key
	 */
	private static final String BundleKeyPhoneNum = "BundleKeyPhoneNum";
	/**
	 * Bundle key
	 */
	private static final String BundleKeyEmail = "BundleKeyEmail";
	/**
	 * Bundle key - Link E-com Record
	 */
	private static final String BundleKeyLinkEcRecord = "BundleKeyLinkEcRecord";

	/**
	 * LoRe type
	 */
	public enum LoReType {
		LoReType_SMS,
		LoReType_CHANGE_PW,
		LoReType_EMAIL_CONFIRM,
		LoReType_FACEBOOK_EMAIL_CONFIRM,
		LoReType_SMS_AFTER,
		LoReType_CHANGE_USERNAME,
		REG_MOBILE,
		VERIFY_EMAIL_AFTER,
		MAIN_PAGE,
		MAIN_PAGE_REG
	}

	// MARK: - Methods

	public static LoReContainer createWithArguments(Bundle extras) {
		LoReContainer loReContainer = new LoReContainer();
		loReContainer.setArguments(extras);
		return loReContainer;
	}

	/**
	 * Creates a new instance
	 */
	public static LoReContainer newInstance(LoReType type, GAParam gaParam) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKeyType, type);
		LoReContainer result = new LoReContainer();
		// gaParam is a plain field, not an argument, so it is lost if the fragment is recreated
		// from saved state.
		result.gaParam = gaParam;
		result.setArguments(bundle);
		return result;
	}

	/**
	 * Creates a new instance
	 */
	public static LoReContainer newInstance(LoReType type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BundleKeyType, type);
		LoReContainer result = new LoReContainer();
		result.setArguments(bundle);
		return result;
	}

	/**
	 * Creates a new instance
	 */
	public static LoReContainer newInstance(LoReType type, Bundle extra) {
		// Writes the type into the caller's bundle, which changes it and makes it the fragment's
		// arguments.
		extra.putSerializable(BundleKeyType, type);
		LoReContainer result = new LoReContainer();
		result.setArguments(extra);
		return result;
	}

	/**
	 * Lifecycle - onCreate
	 *
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enable options menu
		setHasOptionsMenu(true);

		// Inject dependencies
		getActivity().getApplication();
		// Injection fills authHelper, which onStart needs; it must stay before any use of it.
		App.getAppComponent().inject(this);
	}

	/**
	 * Lifecycle - onStart
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Guarded against double registration, since onStart can run again after onStop.
		if (!authHelper.isRegistered(this)) {
			authHelper.register(this);
		}
	}

	/**
	 * Lifecycle - onStop
	 */
	@Override
	public void onStop() {
		super.onStop();
		authHelper.unregister(this);
	}

	/**
	 * Returns the custom theme of the dialog
	 *
	 * @return The theme style resource id
	 */
	@Override
	public int getTheme() {
		return R.style.LoReContainerTheme;
	}

	/**
	 * Lifecycle - onCreateDialog
	 *
	 * @param savedInstanceState Bundle
	 * @return Dialog
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().getAttributes().windowAnimations = R.style.AnimForm;
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
					FragmentManager fm = getChildFragmentManager();

					// Back pops a child screen first and dismisses the dialog only when the stack
					// is empty. The pop is immediate so findFragmentById sees the screen
					// underneath.
					if (fm.getBackStackEntryCount() > 0) {
						fm.popBackStackImmediate();
						currentFragment = getChildFragmentManager().findFragmentById(R.id.loreContainer);
						refreshToolbar();
					} else {
						dismiss();
					}

					// Both the handled pop and the dismiss consume the BACK key-up.
					return true;
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Lifecycle - onCreateView
	 *
	 * @param inflater           LayoutInflater
	 * @param container          ViewGroup
	 * @param savedInstanceState Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lore_container, container, false);
		return view;
	}

	/**
	 * Lifecycle - onViewCreated
	 *
	 * @param view               View
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		refreshToolbar();

		// Get extras
		Bundle extra = getArguments();
		if (extra == null) {
			return;
		}

		// A missing type gives null and the switch below throws a NullPointerException.
		LoReType type = (LoReType) getArguments().getSerializable(BundleKeyType);
		// Phone number and email default to empty strings; only SMS_AFTER and VERIFY_EMAIL_AFTER
		// read them.
		String phoneNum = getArguments().getString(BundleKeyPhoneNum, "");
		String email = getArguments().getString(BundleKeyEmail, "");

		if (getArguments().containsKey(BundleKeyLinkEcRecord)) {
			linkEcRecord = (TLinkEcRecord) getArguments().getSerializable(BundleKeyLinkEcRecord);
		}

		if (savedInstanceState != null) {
			currentFragment = getChildFragmentManager().findFragmentById(R.id.loreContainer);
			refreshToolbar();
			return;
		}

		Fragment fragment;

		switch (type) {
			case LoReType_SMS_AFTER:
				fragment = SmsVerifyFragment.newInstance(this, phoneNum, false);
				showFragment(fragment, false, false);
				break;

			case LoReType_CHANGE_PW:
				fragment = ChangePasswordFragment.newInstance(this);
				showFragment(fragment, false, false);
				break;

			case LoReType_EMAIL_CONFIRM:
				fragment = EmailConfirmFragment.newInstance(this, extra);
				showFragment(fragment, false, false);
				break;

			case LoReType_SMS:
				fragment = SmsVerifyFragment.newInstance(this, "", true);
				showFragment(fragment, false, false);
				break;

			case LoReType_FACEBOOK_EMAIL_CONFIRM:
				fragment = FacebookEmailConfirmFragment.newInstance(this, extra);
				showFragment(fragment, false, false);
				break;

			case LoReType_CHANGE_USERNAME:
				fragment = ChangeUsernameFragment.newInstance(this);
				showFragment(fragment, false, false);
				break;

			case VERIFY_EMAIL_AFTER:
				fragment = VerifyEmailFragment.newInstance(this, email, false);
				showFragment(fragment, false, false);
				break;

			case MAIN_PAGE:
				fragment = AuthMainpageFragment.newInstance(false);
				showFragment(fragment, false, false);
				break;

			case MAIN_PAGE_REG:
				fragment = AuthMainpageFragment.newInstance(true);
				showFragment(fragment, false, false);
				break;

			// SMS_AFTER, REG_MOBILE and any other type not listed fall back to the login main
			// page.
			default:
				fragment = AuthMainpageFragment.newInstance(false);
				showFragment(fragment, false, false);
				break;
		}
	}

	/**
	 * Refresh toolbar and its menu, according to the current fragment
	 */
	private void refreshToolbar() {
		// Calls getView() without a null check, so this may only run while the view exists.
		toolbar = (Toolbar) getView().findViewById(R.id.toolbar_LoRe);
		if (toolbar == null) {
			return;
		}

		if (toolbar.getMenu() != null) {
			toolbar.getMenu().clear();
		}

		if (currentFragment != null) {
			// Refresh toolbar menu
			currentFragment.onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());

			// Refresh toolbar title
			if (currentFragment instanceof BaseFragment) {
				// A title resource of zero or less leaves the current title as it is.
				if (((BaseFragment) currentFragment).getTitleRes() > 0) {
					String title = getString(((BaseFragment) currentFragment).getTitleRes());
					toolbar.setTitle(title != null ? title : "");
				}
			}
		}

		toolbar.setOnMenuItemClickListener(menuItemClickListener);
	}

	@Override
	public final void showFragment(Fragment fragment, boolean addBB) {
		showFragment(fragment, addBB, false, fragment.getClass().getName());
	}

	@Override
	public final void showFragment(Fragment f, boolean addBB, boolean allowAnim) {
		showFragment(f, addBB, allowAnim, f.getClass().getName());
	}

	/**
	 * Show fragment.
	 *
	 * @param fragment    Fragment
	 * @param addToBB     v.s. add fragment transaction to back stack or not.
	 *                    If after pressing BACK button, the fragment should be removed (released),
	 *                    then this argument should be false. Otherwise, this argument should be
	 *                    true.
	 * @param allowAnimat allow animation or not.
	 * @param tag         the tag as the fragment
	 */
	private void showFragment(Fragment fragment, boolean addToBB, boolean allowAnimat, String tag) {
		// A null fragment is ignored and leaves currentFragment unchanged.
		if (fragment != null) {
			currentFragment = fragment;
			// currentFragment is set before the toolbar refresh so the menu and title come from
			// the new screen, ahead of the commit.
			refreshToolbar();

			if (getView().findViewById(R.id.loreContainer).getVisibility() != View.VISIBLE) {
				getView().findViewById(R.id.loreContainer).setVisibility(View.VISIBLE);
			}

			Fragment fragmentExisted = getChildFragmentManager().findFragmentById(R.id.loreContainer);

			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			if (allowAnimat) {
				transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
			}

			// Without the back stack, BACK from the new screen dismisses the whole dialog instead
			// of returning to the one it replaced.
			if (addToBB) {
				transaction
						.addToBackStack(null)
						.replace(R.id.loreContainer, fragment, tag)
						.commit();
			} else {
				transaction
						.replace(R.id.loreContainer, fragment, tag)
						.commit();
			}
		}
	}

	/**
	 * Pops the child back stack
	 */
	@Override
	public final void popFragment() {
		// Like the BACK key handler, the pop is immediate so currentFragment and the toolbar
		// follow the screen underneath.
		getChildFragmentManager().popBackStackImmediate();
		currentFragment = getChildFragmentManager().findFragmentById(R.id.loreContainer);
		refreshToolbar();
	}

	/**
	 * Lifecycle - onAttach
	 *
	 * @param activity Activity (host)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * Hide soft-keyboard and dismiss the LoReContainer
	 */
	public final void hideKeyboardAndDismiss() {
		// Does nothing when detached or without a view, and then the dialog is not dismissed
		// either.
		if ((activity != null) && (getView() != null)) {
			TUtil.hideSoftKeyboard(activity, getView());
			dismiss();
		}
	}

	/**
	 * Dismiss the LoReContainer, report a successful login, and let the host refresh its View.
	 */
	public final void dismissAndNotifyHost() {
		if (activity == null) {
			return;
		}

		hideKeyboardAndDismiss();

		// Reports success with null data to any listener.
		onLoginSuccess(null);

		// The host refresh waits for a medium animation time, so it runs after the dismiss
		// animation.
		int delayTime = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
		// Only hosts that implement MemberManager.Callback are refreshed.
		if (activity instanceof MemberManager.Callback) {
			new Handler().postDelayed(HostRefreshRunnable.create((MemberManager.Callback) activity), delayTime);
		}
	}

	/**
	 * Implements {@link LoginListener}
	 *
	 * @param data The data
	 */
	@Override
	public final void onLoginSuccess(Bundle data) {
		TUtil.log("onLoginSuccess()");

		if (listener != null) {
			listener.onLoginSuccess(data);
		}
	}

	/**
	 * Implements {@link LoginListener}
	 *
	 * @param data The data
	 */
	@Override
	public final void onLoginFail(Bundle data) {
		TUtil.log("onLoginFail()");

		if (listener != null) {
			listener.onLoginFail(data);
		}
	}

	/**
	 * @return The GA parameters, or null if none were given.
	 */
	@Override
	public final GAParam getGAParam() {
		return gaParam;
	}

	/**
	 * Link the e-com record to the member on the server
	 *
	 * @param phoneNum member id; the logged-in member's id is used when empty
	 * @param isFinal  Boolean
	 */
	private void sendVerificationCode(String phoneNum, boolean isFinal) {
		if (getActivity() == null) {
			return;
		}

		if (linkEcRecord == null) {
			return;
		}

		if (TextUtils.isEmpty(phoneNum)) {
			if (!MemberManager.getInstance(getActivity()).isLoggedIn()) {
				return;
			}

			TMember member = MemberManager.getInstance(getActivity()).getMember();
			if (member == null || TextUtils.isEmpty(member.getMemberId())) {
				return;
			}

			phoneNum = member.getMemberId();
		}

		FragmentActivity mActivity = getActivity();
		// Cleared before the request starts; code outside this class reads
		// MemberManager.shouldRefresh.
		MemberManager.shouldRefresh = false;
		TPhoneService
				.create(this, TPhoneService.UrlType.ECOM)
				.linkEcRecord(new LinkEcRecordCallback(this, mActivity, isFinal), new ErrorHandler(getActivity()),
						phoneNum,
						linkEcRecord.getOrderId(),
						linkEcRecord.getHash());
	}

	public final void resumePendingAction() {
		// Runs only when both a link record and the pendingAction flag are set, and only if the
		// host is a ChatNavigator; the 500 ms delay is fixed.
		if (linkEcRecord != null && pendingAction) {
			if (getActivity() != null && getActivity() instanceof ChatNavigator) {
				new Handler().postDelayed(new PendingActionRunnable(this), 500);
			}
		}
	}

	// MARK: - Register flow (BaseActivity)

	@Override
	public void openFragment(Fragment from, Fragment to, boolean addToBackStack) {
		showFragment(to, addToBackStack, true);
	}

	@Override
	public void openFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
		showFragment(to, addToBackStack, animated);
	}

	@Override
	public void closeFragment(Fragment fragment) {
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			popFragment();
		} else {
			hideKeyboardAndDismiss();
		}
	}

	/** A registration step moved on: the listener hears the member is in, with the step's data. */
	public final void navigateNext(Bundle data) {
		onLoginSuccess(data);
	}

	/** The registration is done (navigateNext has reported it): the dialog closes. */
	public final void finishRegister() {
		hideKeyboardAndDismiss();
	}

	/** The member skips the rest of the flow: the dialog closes. */
	public final void skipRegister() {
		hideKeyboardAndDismiss();
	}

	public final void skipRegistration() {
		skipRegister();
	}

	public final void skipStep() {
		skipRegister();
	}

	// MARK: - EventBus functions

	public void onEventMainThread(AppEvents.LoginFailEvent event) {
		onLoginFail(null);
	}

	public void onEventMainThread(AppEvents.LoginDoneEvent event) {
		// Links the record with the logged-in member's id as the final step, then closes the
		// dialog.
		sendVerificationCode(null, true);
		dismissAndNotifyHost();
	}

	public void onEventMainThread(AppEvents.ShowFragmentEvent event) {
		if (event.fragment == null) {
			return;
		}

		// Screens shown through events go on the back stack, animated, so BACK returns to the one
		// before.
		showFragment(event.fragment, true, true);
	}

	public void onEventMainThread(AppEvents.MemberIdEvent event) {
		// Not final; links with the id carried by the event.
		sendVerificationCode(event.memberId, false);
	}

	public void onEventMainThread(AppEvents.ToolbarTitleEvent event) {
		if (toolbar != null) {
			toolbar.setTitle(event.title);
		}
	}

    /**
     * Dialog button handler: opens the registration main page unless the flow started from login.
     */
    public static final class OpenRegistrationClickListener implements DialogInterface.OnClickListener {
    	final LoReContainer container;
    	final boolean fromLogin;

    	public OpenRegistrationClickListener(final LoReContainer container, final boolean fromLogin) {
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
}
