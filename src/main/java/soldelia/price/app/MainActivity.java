/*
 * Implements many host interfaces so its pages can reach the toolbar, drawer, page stack, tab bar
 * and Google clients through one object. onCreate builds the views, clients and first pages, and
 * handleIntent sends each incoming intent to a single target. Every page change ends in
 * openFragmentWithAnimation, which replaces the one page in R.id.container. The back stack
 * listener then calls refreshToolbar, so the title and navigation icon follow the page on top.
 * toolBarType, kept by setToolBarType, decides whether the navigation icon goes back or toggles
 * the drawer.
 */
package soldelia.price.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import com.android.volley.VolleyError;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

import soldelia.price.app.home.HomeFragment;
import soldelia.price.dto.TAppConfig;
import soldelia.price.joox.JooxPlayEvent;
import soldelia.price.joox.JooxPlayPauseEvent;
import soldelia.price.joox.JooxPlayResumeEvent;
import soldelia.price.joox.JooxPlayerActivity;
import soldelia.price.joox.JooxStopEvent;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppPlayManager;
import soldelia.price.util.JooxHelper;
import soldelia.price.util.MemberManager;
import soldelia.price.util.PrefUtil;
import soldelia.price.ui.InAppBrowserActivity;
import soldelia.price.event.AppEvents;
import soldelia.price.util.GooglePayHelper;
import soldelia.price.app.trade.MainActivityHost;
import soldelia.price.dto.WXParam;
import soldelia.price.fragment_interface.ToolBarManager;
import soldelia.price.navigation.NavigationHost;
import soldelia.price.util.SearchNavigator;

/**
 * The main screen: a toolbar, the page container (R.id.container) with the home page first, the
 * side drawer (R.id.drawer) and the JOOX mini player at the bottom. Pages opened from other pages
 * go on its fragment stack. Intents sent to it: a search from the search screen
 * (".../search.php?q=...") shows its results; a web address (links inside the app, banners,
 * pushes) opens in the in-app browser; a WeChat share opens its address; an IM
 * or chat push opens the messenger; a section code opens that section; server maintenance is handled by
 * BaseFragmentActivity.
 */
public class MainActivity extends BaseFragmentActivity implements BaseActivity, ChatNavigator, MainActivityHost,
        DrawerHost, NavigationHost, GoogleClientProvider, ToolBarManager, MainTabHost, MemberManager.Callback {

    /** Extra carrying a section code (e.g. "TRA") for {@link #openSection(String, Bundle)}. */
    public static final String EXTRA_SECTION = AppNavigator.EXTRA_SECTION;

    /**
     * openSection compares it ignoring case, so "tra" also opens the trade home.
     */
    private static final String SECTION_TRADE = "TRA";
    /** Google Pay's test environment (WalletConstants.ENVIRONMENT_TEST). */
    private static final int WALLET_ENVIRONMENT_TEST = 3;

    public Toolbar toolbar;
    /** The bar above the pages (toolbar and its shadow). */
    public View headerView;
    /** The toolbar's navigation bar. */
    public View navigationBar;
    /** The bar below the pages (holds the JOOX mini player). */
    public View bottomBar;
    public View toolbarShadow;
    public DrawerLayout drawerLayout;
    /** Set by the sign-in and phone-number hint pickers that need one. */
    public GoogleApiClient googleApiClient;
    /** Google Pay's client, for the shop's order form and product pages. */
    public PaymentsClient walletClient;
    /** Whether the toolbar is shown; pages that hide it (e.g. a chat room) set it. */
    public boolean toolbarShown = true;
    /** The chat connection of the trade chat room on screen (TradeMessageFragment), null without one. */
    public soldelia.price.im.IMManager imManager;

    public LinearLayout mainJooxArea;
    public LinearLayout expandJOOXLayout;
    public ImageView expandedJOOXIcon;
    public ImageView expandedJOOXPlayPauseIcon;
    public ImageView expandedJOOXCrossIcon;

    /**
     * Holds the type of the icon last set, so onNavigationIconClick knows whether a tap means back
     * or drawer.
     */
    private ToolBarManager.Type toolBarType = ToolBarManager.Type.MENU;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        headerView = findViewById(R.id.header_view);
        // navigationBar is the same object as toolbar, not a separate view.
        navigationBar = toolbar;
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        bottomBar = findViewById(R.id.bottom_bar);
        new MainActivity_ViewBinding(this, getWindow().getDecorView());
        expandedJOOXIcon.setOnClickListener(jooxClick);
        expandedJOOXPlayPauseIcon.setOnClickListener(jooxClick);
        expandedJOOXCrossIcon.setOnClickListener(jooxClick);
        // Created once per activity instance with the test environment value; pages read
        // walletClient from here.
        walletClient = Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder().setEnvironment(WALLET_ENVIRONMENT_TEST).build());
        // The phone number hint picker's client (the referral buy form asks for it).
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();

        setSupportActionBar(toolbar);
        // Taps on the navigation icon go through onNavigationIconClick, so their effect follows
        // toolBarType.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationIconClick();
            }
        });
        setToolBarType(ToolBarManager.Type.MENU);

        // Only on a fresh start: after recreation the fragment manager restores the drawer and the
        // pages, and replacing them again would throw the restored pages away.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once, so refreshToolbar below already finds
            // HomeFragment in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawer, new DrawerFragment(), DrawerFragment.class.getName())
                    .replace(R.id.container, new HomeFragment(), HomeFragment.class.getName())
                    .commitNow();
        }
        // Every push or pop of a page redraws the toolbar for the page now on top.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshToolbar();
            }
        });
        refreshToolbar();
        // The launch intent is handled only on a fresh start, so a rotation does not open its
        // target a second time; later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every return to the screen, so it picks up the stored flags and the playlist
        // as they are then.
        refreshJooxPlayer();
    }

    // ----- JOOX mini player -----

    /**
     * The JOOX mini player: its icon opens the player screen (starting the JOOX SDK and the player
     * service); while the player is minimised with a playlist, its play/pause button pauses or
     * resumes the music and its cross quits the player.
     */
    private final View.OnClickListener jooxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppPlayManager player = AppPlayManager.instance;
            // Expanding returns before refreshJooxPlayer because this screen is being left;
            // onResume redraws the mini player when the user comes back.
            if (v == expandedJOOXIcon) {
                PrefUtil.putBoolean(MainActivity.this, "expand_joox_player", true);
                JooxHelper.start(MainActivity.this);
                startActivity(new Intent(MainActivity.this, JooxPlayerActivity.class));
                return;
            }
            if (v == expandedJOOXPlayPauseIcon) {
                // Computed before any event is posted, so it is the opposite of the playing state
                // at the moment of the click; the stored flag and the icon show this value.
                boolean play = !player.isPlaying();
                // A resumable player gets a resume event; otherwise a playing one gets pause and a
                // stopped one gets play. Example: paused with canResume true gives
                // JooxPlayResumeEvent and play true, so the pause icon appears.
                EventBus.getDefault().post(player.canResume() ? new JooxPlayResumeEvent()
                        : player.isPlaying() ? new JooxPlayPauseEvent() : new JooxPlayEvent());
                PrefUtil.putBoolean(MainActivity.this, "playing_music", play);
            } else {
                // The cross stops the music, releases JOOX and clears both flags, so
                // refreshJooxPlayer hides the play/pause and cross buttons and sets the play icon.
                EventBus.getDefault().post(new JooxStopEvent());
                JooxHelper.release(MainActivity.this);
                PrefUtil.putBoolean(MainActivity.this, "is_minimize_player", false);
                PrefUtil.putBoolean(MainActivity.this, "playing_music", false);
            }
            // Redrawn at once from the flags just stored, without waiting for the player to report
            // back.
            refreshJooxPlayer();
        }
    };

    /** Shown when the config turns JOOX on; the player's buttons while it is minimised with a playlist. */
    public void refreshJooxPlayer() {
        TAppConfig config = AppConfigHolder.getConfig(this);
        // A missing config or a missing JOOX section counts as turned off and hides the whole
        // area.
        boolean turnedOn = config != null && config.getJoox() != null && config.getJoox().isTurnOn();
        mainJooxArea.setVisibility(turnedOn ? View.VISIBLE : View.GONE);
        // Both the stored minimise flag and a non-empty playlist are needed; a minimised player
        // with an empty playlist shows no buttons.
        boolean minimised = PrefUtil.getFlag(this, "is_minimize_player") && !AppPlayManager.instance.playlist.isEmpty();
        expandedJOOXPlayPauseIcon.setVisibility(minimised ? View.VISIBLE : View.GONE);
        expandedJOOXCrossIcon.setVisibility(minimised ? View.VISIBLE : View.GONE);
        // The icon follows the stored playing_music flag, not the player itself, and is set even
        // while the button is hidden.
        expandedJOOXPlayPauseIcon.setImageResource(PrefUtil.getFlag(this, "playing_music")
                ? R.drawable.ic_joox_player_pause : R.drawable.ic_joox_player_play);
    }

    /** The Google Pay sheet's result goes to the shop's order form (WalletResultEvent). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google Pay request code is forwarded; other results get only the parent's
        // handling.
        if (requestCode == GooglePayHelper.REQUEST_CODE) {
            EventBus.getDefault().post(new AppEvents.WalletResultEvent(requestCode, resultCode, data));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls return this intent instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /** Acts on what an intent sent to this screen asks for (see the class comment). */
    public void handleIntent(Intent intent) {
        // The parent's maintenance handler consumes its intents before any routing happens.
        if (intent == null || handleMaintenanceIntent(intent)) {
            return;
        }
        String section = intent.getStringExtra(EXTRA_SECTION);
        // A section code takes priority over every other extra and over the data address.
        if (!TextUtils.isEmpty(section)) {
            openSection(section, intent.getExtras());
            return;
        }
        // Either push extra sends the user to the messenger; both extras are copied, and a missing
        // one is copied as null.
        if (intent.hasExtra("ARGS_PUSH_IM") || intent.hasExtra("ARGS_CHAT_PUSH_PAYLOAD")) {
            Intent messenger = new Intent(this, soldelia.price.app.messenger.MessengerActivity.class);
            messenger.putExtra("ARGS_PUSH_IM", intent.getSerializableExtra("ARGS_PUSH_IM"));
            // The cast picks the Parcelable overload of putExtra for the generic result of
            // getParcelableExtra.
            messenger.putExtra("ARGS_CHAT_PUSH_PAYLOAD", (android.os.Parcelable) intent.getParcelableExtra("ARGS_CHAT_PUSH_PAYLOAD"));
            startActivity(messenger);
            return;
        }
        // A WeChat share intent is consumed even when its param is missing or its address is
        // empty, so its data is never opened as a web page.
        if (intent.hasExtra("WXSHAREACTION")) {
            Serializable param = intent.getSerializableExtra("WXSHAREPARAM");
            if (param instanceof WXParam && !TextUtils.isEmpty(((WXParam) param).getUrl())) {
                openWebPage(((WXParam) param).getUrl());
            }
            return;
        }
        // Checked before the plain address below, so an intent that SearchNavigator recognises
        // shows results instead of opening in the browser.
        Fragment searchResults = SearchNavigator.SearchRequest.fromIntent(intent);
        if (searchResults != null) {
            openFragment(null, searchResults, true);
            return;
        }
        Uri data = intent.getData();
        // Any other non-empty data address opens in the in-app browser; an intent with none of
        // these does nothing.
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            openWebPage(data.toString());
        }
    }

    private void openWebPage(String url) {
        Intent browser = new Intent(this, InAppBrowserActivity.class);
        browser.putExtra("extra_url", url);
        startActivity(browser);
    }

    /** Shows a section of the app: "TRA" the second-hand trade home; anything else the home page. */
    public void openSection(String section, Bundle args) {
        Fragment fragment;
        // Example: "Tra" matches, and the trade home gets the intent's extras as arguments; "XYZ"
        // gives a new HomeFragment, and args are not used.
        if (SECTION_TRADE.equalsIgnoreCase(section)) {
            fragment = new soldelia.price.app.trade.TradeProductHomeFragment();
            fragment.setArguments(args);
        } else {
            fragment = new HomeFragment();
        }
        // The drawer is closed before the page changes, so the new page is in view.
        closeDrawer();
        openFragment(null, fragment, true);
    }

    /**
     * The login dialog has closed after a login or an account change (MemberManager.Callback): the
     * login callback's work, then the drawer and the page on screen are rebuilt.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Sent only after super.onLoginSuccess has returned, so the broadcast follows the parent's
        // login handling.
        Intent refresh = new Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS");
        refresh.putExtra("LOGIN_SUCCESS", "1");
        sendBroadcast(refresh);
    }

    /** The login dialog's failures (MemberManager.Callback) are handled as the login callback's. */
    @Override
    public void onError(VolleyError error) {
        onLoginFail(error);
    }

    // ----- pages (BaseActivity, ChatNavigator) -----

    @Override
    public void openFragment(Fragment from, Fragment to, boolean addToBackStack) {
        // The plain case, with no fade; switchFragment, showFragment and
        // switchFragmentWithAnimation all end in openFragmentWithAnimation as well.
        openFragmentWithAnimation(from, to, addToBackStack, false);
    }

    @Override
    public void switchFragment(Fragment from, Fragment to, boolean addToBackStack) {
        openFragment(from, to, addToBackStack);
    }

    @Override
    public void openFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
        // A null page or a finishing activity is ignored, and no transaction is made.
        if (to == null || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The same fade is used for entering, leaving and both directions of a back-stack pop.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // The class name tags both the page and its back stack entry, so two pages of the same
        // class share one tag.
        String tag = to.getClass().getName();
        // replace takes out whatever page is in the container; when the change is on the back
        // stack, popping it brings that page back.
        transaction.replace(R.id.container, to, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Lets a page open even after the activity's state has been saved, though such a change
        // can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void switchFragmentWithAnimation(Fragment from, Fragment to, boolean addToBackStack, boolean animated) {
        openFragmentWithAnimation(from, to, addToBackStack, animated);
    }

    @Override
    public void closeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // The page on screen, with entries behind it, is popped so the previous page returns; any
        // other added page is removed without touching the back stack; null or a page that is not
        // added does nothing.
        if (fragment != null && fragment == fm.findFragmentById(R.id.container) && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (fragment != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        openFragment(null, fragment, addToBackStack);
    }

    @Override
    public void promptLogin() {
        // With an empty container, requestLogin receives null and nothing happens.
        requestLogin(getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Override
    public void requestLogin(Fragment from) {
        if (from != null) {
            // Calls BaseActivity's default requestLogin, which is skipped when there is no page.
            BaseActivity.super.requestLogin(from);
        }
    }

    // ----- toolbar and drawer -----

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    public View getActionBarView() {
        return toolbar;
    }

    public void setToolbarShadowVisible(boolean visible) {
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the toolbar back in the state the current page wants: its title and navigation icon
     * (back arrow on a page opened on top of another, menu otherwise), default colour.
     */
    public void refreshToolbar() {
        if (toolbar == null) {
            return;
        }
        // The colour is reset on every refresh, so a colour set by one page does not carry over to
        // the next.
        toolbar.setBackgroundColor(getResources().getColor(R.color.shell_toolbar));
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // a page that brings its own toolbar (R.id.toolbar in its view) is shown without this one
        boolean ownToolbar = current != null && current.getView() != null && current.getView().findViewById(R.id.toolbar) != null;
        // The header is shown only when toolbarShown is true and the page has no toolbar of its
        // own.
        headerView.setVisibility(toolbarShown && !ownToolbar ? View.VISIBLE : View.GONE);
        // A BaseToolbarFragment sets up the toolbar itself; the title and icon below apply only to
        // other pages.
        if (current instanceof BaseToolbarFragment) {
            ((BaseToolbarFragment) current).setupHostToolbar();
        } else {
            String title = current instanceof BaseFragment ? ((BaseFragment) current).getTitle() : null;
            // An empty or missing title falls back to the app name.
            toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
            toolbar.setSubtitle(null);
            // Any stacked page gives the back icon; with no entries, which is the home page, the
            // icon is the menu.
            setToolBarType(getSupportFragmentManager().getBackStackEntryCount() > 0
                    ? ToolBarManager.Type.BACK : ToolBarManager.Type.MENU);
        }
    }

    @Override
    public void setToolBarType(ToolBarManager.Type type) {
        toolBarType = type;
        // Types other than BACK and MENU remove the navigation icon.
        if (type == ToolBarManager.Type.BACK) {
            toolbar.setNavigationIcon(R.drawable.shell_ic_back);
        } else if (type == ToolBarManager.Type.MENU) {
            toolbar.setNavigationIcon(R.drawable.shell_ic_menu);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        setToolBarType(visible ? ToolBarManager.Type.BACK : ToolBarManager.Type.MENU);
    }

    @Override
    public void onNavigationIconClick() {
        // Only BACK goes back; MENU and every other type toggle the drawer.
        if (toolBarType == ToolBarManager.Type.BACK) {
            onBackPressed();
        } else {
            toggleDrawer();
        }
    }

    @Override
    public void close() {
        // Closing follows the same order as the back key.
        onBackPressed();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    @Override
    public void setTabBarVisible(boolean visible) {
        // The whole bottomBar is hidden or shown, with everything inside it.
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public GoogleApiClient getGoogleClient() {
        return googleApiClient;
    }

    /**
     * Back closes the drawer first, then lets the current page handle it, then leaves the page on
     * top, and only then leaves the app.
     */
    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press and nothing else happens.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // A BaseFragment that returns true from onBackPressed has used the key.
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPressed()) {
            return;
        }
        // Next the top stacked page is popped; super.onBackPressed is reached only with an empty
        // back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }
}
