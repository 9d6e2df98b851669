/*
 * Hosts the login and register panels of the auth screen in one layout and switches between them
 * with animated visibility changes. onCreate reads registerMode from the arguments and fills the
 * banner title list. onCreateView binds the views, builds the login, register, Facebook, Apple and
 * Google delegates, and then sets the starting panel. That last step calls updateTitles, so it
 * needs the delegates to exist already. The fragment also supplies a GoogleApiClient for the
 * register delegate's phone hint picker, and onActivityResult routes both that picker's result and
 * the Google sign-in result. Screen views are tracked through Analytics when the parent fragment
 * provides a GAParam.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.BannerPagerAdapter;
import soldelia.price.app.ConnectionFailedListener;
import soldelia.price.app.GoLoginClickListener;
import soldelia.price.app.GoRegisterClickListener;
import soldelia.price.app.HighlighterDelegate;
import soldelia.price.app.IndicatorProgressListener;
import soldelia.price.app.LayoutListener;
import soldelia.price.ui.AuthOverScrollListener;
import soldelia.price.app.UnselectedDelegate;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppStrings;
import soldelia.price.event.AppEvents.ToolbarTitleEvent;
import soldelia.price.app.di.AppComponent;
import soldelia.price.app.GAParamProvider;
import soldelia.price.app.GoogleClientProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.dto.GAParam;
import soldelia.price.ui.SimpleOverScrollView;

import androidx.transition.TransitionManager;

import de.greenrobot.event.EventBus;

public class AuthMainpageFragment extends BaseToolbarFragment implements GoogleClientProvider {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.scrollView)
    public SimpleOverScrollView scrollView;

    /**
     * Chooses the starting panel: true shows register, and false shows login with the banner
     * pager.
     */
    public boolean registerMode;

    @BindView(R.id.btnGoRegister)
    public View btnGoRegister;
    @BindView(R.id.btnGoLogin)
    public View btnGoLogin;
    @BindView(R.id.loLogin)
    public View loLogin;
    @BindView(R.id.loAuth)
    public View loAuth;
    @BindView(R.id.loGoogle)
    public View loGoogle;
    @BindView(R.id.loFb)
    public View loFb;
    @BindView(R.id.loAppleID)
    public View loAppleID;
    @BindView(R.id.loInput)
    public View loInput;
    @BindView(R.id.loRegister)
    public View loRegister;
    @BindView(R.id.loPager)
    public View loPager;
    @BindView(R.id.viewPager)
    public LoopingViewPager viewPager;
    @BindView(R.id.indicator)
    public CustomShapePagerIndicator indicator;

    /**
     * These delegates are created in onCreateView. updateTitles and onActivityResult read their
     * views, so neither may run before that.
     */
    public AuthMainPageFbDelegation fbDelegate;
    public AuthMainPageGoogleDelegation googleDelegate;
    public AuthMainPageAppleIdDelegation appleDelegate;
    public AuthMainPageRegisterDelegation registerDelegate;
    public boolean started = false;
    /** True while the panels change; SimpleOverScrollView switches none meanwhile. */
    public boolean animating = false;

    @Inject
    @Named("Auth")
    public EventBus authBus;

    @BindView(R.id.loRoot)
    public ViewGroup mSceneRoot;

    /**
     * Holds string resource ids for the banner pages. The list is filled once in onCreate, so a
     * recreated view does not add the titles again.
     */
    public ArrayList<Integer> bannerTitles = new ArrayList<>();
    /**
     * Set only when this fragment built the client itself, so onDestroyView disconnects only a
     * client it owns.
     */
    public GoogleApiClient googleClient;
    /**
     * Built once per view in onCreateView and reused by showRegister and showLogin.
     */
    public TransitionSet transitions;

    /**
     * The flag goes into both the field and the arguments. The arguments survive recreation, and
     * onCreate reads the flag back from them.
     */
    public static AuthMainpageFragment newInstance(boolean registerMode) {
        AuthMainpageFragment fragment = new AuthMainpageFragment();
        fragment.registerMode = registerMode;
        Bundle args = new Bundle();
        args.putBoolean("registerMode", registerMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null unless the parent fragment is a GAParamProvider, and every tracking call is
     * skipped in that case.
     */
    public GAParam getGAParam() {
        GAParam gaParam = null;
        if (getParentFragment() != null && getParentFragment() instanceof GAParamProvider) {
            gaParam = ((GAParamProvider) getParentFragment()).getGAParam();
        }
        return gaParam;
    }

    @Override
    public int getTitleRes() {
        return registerMode ? R.string.pr_email_register : R.string.pr_loginform_login;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback when the key is missing.
            registerMode = getArguments().getBoolean("registerMode", registerMode);
        }
        App app = (App) getActivity().getApplication();
        AppComponent component = (AppComponent) App.appComponent;
        authBus = component.authBusProvider.get();
        component.init();

        // Four banners are added, in display order.
        bannerTitles.add(R.string.pr_login_banner_title_1);
        bannerTitles.add(R.string.pr_login_banner_title_2_ver_2);
        bannerTitles.add(R.string.pr_login_banner_title_3);
        bannerTitles.add(R.string.pr_login_banner_title_4);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_auth_mainpage, container, false);
        ButterKnife.bind(this, rootView);

        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, rootView));
        }

        if (getActivity() != null && getGAParam() != null) {
            // Keys 1, 6 and 7 carry the section, the language and a screen label.
            // trackRegisterView and trackLoginView use the same layout of keys.
            HashMap<Integer, String> gaParams = new HashMap<>();
            gaParams.put(1, getGAParam().getSection());
            gaParams.put(6, getGAParam().getLanguage());
            gaParams.put(7, "Login_Register");
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_LOGIN_REGISTER, gaParams, null);
        }

        rootView.findViewById(R.id.btnGoogleAuth);
        new AuthMainPageLoginDelegation(this, loLogin);

        // All delegates must exist before the mode branch below, because updateTitles reads their
        // title views.
        registerDelegate = new AuthMainPageRegisterDelegation(this, loRegister);
        fbDelegate = new AuthMainPageFbDelegation(this, loFb);
        appleDelegate = new AuthMainPageAppleIdDelegation(this, loAppleID, false);
        googleDelegate = new AuthMainPageGoogleDelegation(this, loGoogle, false);

        // The panels are set without a transition here, unlike showRegister, and no title event is
        // posted. getTitleRes already answers according to registerMode.
        if (registerMode) {
            this.loPager.setVisibility(View.GONE);
            this.loLogin.setVisibility(View.GONE);
            this.loRegister.setVisibility(View.VISIBLE);
            updateTitles(2);
            trackRegisterView();
        } else {
            updateTitles(1);
            trackLoginView();
        }

        // ChangeBounds animates the containers that move. One Fade covers the pager, and a 250 ms
        // Fade covers the login and register panels.
        transitions = new TransitionSet();
        Transition changeBounds = new ChangeBounds();
        Transition fadePager = new Fade();
        Transition fadeAuth = new Fade();
        changeBounds.addTarget(loPager);
        changeBounds.addTarget(loAuth);
        changeBounds.addTarget(loInput);
        fadePager.addTarget(loPager);
        fadeAuth.setDuration(250);
        fadeAuth.addTarget(loRegister);
        fadeAuth.addTarget(loLogin);
        transitions.addTransition(changeBounds);
        transitions.addTransition(fadePager);
        transitions.addTransition(fadeAuth);

        // Once auto-scroll resumes, pages rotate every 5000 ms. The indicator count is read after
        // the adapter is set, so it reflects the adapter's pages.
        viewPager.setAdapter(new BannerPagerAdapter(bannerTitles));
        indicator.setHighlighterViewDelegate(new HighlighterDelegate(this));
        indicator.setUnselectedViewDelegate(new UnselectedDelegate(this));
        viewPager.setOnIndicatorProgress(new IndicatorProgressListener(this));
        viewPager.setInterval(5000);

        // Start looping
        viewPager.resumeAutoScroll();

        indicator.updateIndicatorCounts(viewPager.getIndicatorCount());

        btnGoRegister.setOnClickListener(new GoRegisterClickListener(this));
        btnGoLogin.setOnClickListener(new GoLoginClickListener(this));

        scrollView.setOverScrollListener(new AuthOverScrollListener(this));

        return rootView;
    }

    /**
     * beginDelayedTransition must come before the visibility changes. It records the current
     * layout and then animates to the state set after it.
     */
    public final void showRegister() {
        TransitionManager.beginDelayedTransition(mSceneRoot, transitions);
        loPager.setVisibility(View.GONE);
        loLogin.setVisibility(View.GONE);
        loRegister.setVisibility(View.VISIBLE);
        // The toolbar title is changed through an event on the auth bus.
        authBus.post(new ToolbarTitleEvent(getString(R.string.pr_email_register)));
        updateTitles(2);
        trackRegisterView();
    }

    /**
     * Reverses showRegister, bringing back the pager and the login panel.
     */
    public final void showLogin() {
        TransitionManager.beginDelayedTransition(mSceneRoot, transitions);
        loPager.setVisibility(View.VISIBLE);
        loLogin.setVisibility(View.VISIBLE);
        loRegister.setVisibility(View.GONE);
        authBus.post(new ToolbarTitleEvent(getString(R.string.pr_loginform_login)));
        updateTitles(1);
        trackLoginView();
    }

    public final void trackRegisterView() {
        if (getActivity() != null && getGAParam() != null) {
            HashMap<Integer, String> gaRegisterParams = new HashMap<>();
            gaRegisterParams.put(1, getGAParam().getSection());
            gaRegisterParams.put(6, getGAParam().getLanguage());
            gaRegisterParams.put(7, "Register");
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_REGISTER, gaRegisterParams, null);
        }
    }

    public final void trackLoginView() {
        if (getActivity() != null && getGAParam() != null) {
            HashMap<Integer, String> gaLoginParams = new HashMap<>();
            gaLoginParams.put(1, getGAParam().getSection());
            gaLoginParams.put(6, getGAParam().getLanguage());
            gaLoginParams.put(7, "Login");
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_LOGIN, gaLoginParams, null);
        }
    }

    /**
     * Mode 2 selects the register wording, and any other value selects the login wording.
     */
    public final void updateTitles(int mode) {
        if (mode == 2) {
            fbDelegate.txtFbTitle.setText(getString(R.string.pr_login_sign_upwith_fb));
            googleDelegate.btnGoogleText.setText(getString(R.string.pr_sign_in_with_google_button_register));
            appleDelegate.setButtonText(getString(R.string.pr_sign_in_with_apple_button_register));
        } else {
            fbDelegate.txtFbTitle.setText(getString(R.string.pr_login_login_with_fb));
            googleDelegate.btnGoogleText.setText(getString(R.string.pr_sign_in_with_google_button_login_or_register));
            appleDelegate.setButtonText(getString(R.string.pr_sign_in_with_apple_button_login_or_register));
        }
    }

    /**
     * Prefers the activity's client. Otherwise it builds an auto-managed client with the
     * Credentials API and stores it in googleClient, and each such call builds a new one.
     */
    @Override
    public GoogleApiClient getGoogleClient() {
        GoogleApiClient mGoogleApiClient;
        if (getActivity() instanceof GoogleClientProvider) {
            mGoogleApiClient = ((GoogleClientProvider) getActivity()).getGoogleClient();
        } else {
            FragmentActivity fragmentActivity = getActivity();
            ConnectionFailedListener connectionFailedListener = ConnectionFailedListener.INSTANCE;
            mGoogleApiClient = googleClient = new GoogleApiClient.Builder(fragmentActivity)
                    .enableAutoManage(fragmentActivity, 0, connectionFailedListener)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
        }
        return mGoogleApiClient;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2323 is the request code that startHintPicker uses.
        if (requestCode == 2323) {
            if (resultCode == Activity.RESULT_OK) {
                // Nothing changes when the picker is cancelled or returns no credential or an
                // empty id.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential == null || TextUtils.isEmpty(credential.getId())) {
                    return;
                }
                String phone = credential.getId();
                // Removes the country code so that only the local number remains; for example,
                // "+85291234567" becomes "91234567".
                phone = phone.replace("+852", "");
                phone = phone.replace("00852", "");
                EditText etPhone = registerDelegate.tilUsername.getEditText();
                if (etPhone != null) {
                    etPhone.setText(phone);
                    // The cursor moves to the end of the filled number, and then focus and the
                    // keyboard move to the password field.
                    etPhone.setSelection(phone.length());

                    registerDelegate.tilPassword.requestFocus();
                    AppStrings.showKeyboard(registerDelegate.context, registerDelegate.tilPassword.getEditText());
                }
            }
        } else if (requestCode == 4545) {
            // 4545 carries the Google sign-in result, which is passed on whatever the result code.
            googleDelegate.handleSignInResult(data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the client this fragment built is stopped and disconnected; a client supplied by
        // the activity is left alone.
        if (App.isGooglePlayServicesAvailable(getContext())) {
            if (null != googleClient && googleClient.isConnected()) {
                googleClient.stopAutoManage(getActivity());
                googleClient.disconnect();
            }
        }
    }
}
