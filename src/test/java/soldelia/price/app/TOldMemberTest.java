/*
 * Robolectric tests drive the personal history and bookmark screen and the settings screen against
 * a stub server that is started before each test and stopped after it. Login state lives in static
 * TUtil fields, so setUp and tearDown reset it to keep one test's login from reaching the next.
 * logIn fills and submits whichever login dialog is showing, and messageShown finds an information
 * dialog by its text. Both helpers are static, so the quotation tests reuse them. Results that
 * arrive later are awaited with StartPathSupport.waitFor and a condition lambda.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import soldelia.price.base.util.TUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old personal tab (history, bookmarks behind the member login) and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TOldMemberTest {

    @Before
    public void setUp() throws Exception {
        // Starts the stub server and passes what start returns to StartPathSupport.useApi, so the
        // screens built in the test reach the stub.
        StartPathSupport.useApi(StubServer.start());
        // isLogin is static, so a login left over from an earlier test would otherwise change
        // which dialogs appear.
        TUtil.isLogin = false;
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // hasLoggedOut is cleared as well, because the settings test logs out and the flag would
        // otherwise outlive it.
        TUtil.isLogin = false;
        TUtil.hasLoggedOut = false;
    }

    /** Fills the login dialog and sends it; returns the dialog's view. */
    static View logIn(String username, String password) {
        View view = null;
        // ShadowDialog keeps every dialog shown so far, including dismissed ones, so the loop
        // keeps only a showing dialog that has the username field; if several match, the last one
        // wins. If none match, view stays null and the setText below throws NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.loginUsernameEditText) != null) {
                // The root view of the dialog is kept so that the password field and the OK button
                // can be found from it.
                view = dialog.findViewById(R.id.loginUsernameEditText).getRootView();
            }
        }
        ((EditText) view.findViewById(R.id.loginUsernameEditText)).setText(username);
        ((EditText) view.findViewById(R.id.loginPasswordEditText)).setText(password);
        // The click only starts the login; callers wait for its result with waitFor.
        view.findViewById(R.id.loginOkButton).performClick();
        return view;
    }

    /** The information dialog showing this text, or null. */
    static Dialog messageShown(String text) {
        // A dismissed dialog is skipped, so a caller can dismiss one refusal and still detect a
        // later dialog with the same text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? d.findViewById(R.id.dialogtextView) : null;
            // Only an exact match of the whole message text counts.
            if (message != null && text.equals(message.getText().toString())) {
                return d;
            }
        }
        // null when no showing dialog has this text; callers wrap the call in waitFor(... != null)
        // or in assertNull.
        return null;
    }

    @Test
    public void historyListsOpenedProductsAndBookmarksNeedALogin() throws Exception {
        // This activity is only built with create(), which gives a Context for the TUtil history
        // calls; the next line empties the history so the expected count is exactly two.
        TPersonalHistoryActivity activity = Robolectric.buildActivity(TPersonalHistoryActivity.class).create().get();
        TUtil.removeAllProductHistory(activity);
        TUtil.addProductHistory(activity, "1001");
        TUtil.addProductHistory(activity, "1005");
        // A second activity goes through the full setup() lifecycle, so its list is built from the
        // two products just added.
        activity = Robolectric.buildActivity(TPersonalHistoryActivity.class).setup().get();
        ListView products = activity.findViewById(R.id.productListView);
        // Header views are subtracted because the adapter's count includes them; with two products
        // added, the count less the headers must reach 2.
        assertTrue("no history", StartPathSupport.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() - products.getHeaderViewsCount() == 2));

        // While logged out, choosing bookmarks brings up the login dialog that logIn fills in.
        activity.findViewById(R.id.bookmarkRadioButton).performClick();
        logIn("tester", "wrong");
        assertTrue("no refusal", StartPathSupport.waitFor(() -> messageShown("Wrong username or password.") != null));
        // The refusal is dismissed so that it is not mistaken for a later dialog, and the failed
        // attempt must leave isLogin false.
        messageShown("Wrong username or password.").dismiss();
        assertFalse(TUtil.isLogin);

        View login = logIn("tester", "pass1234");
        // Login is done only when isLogin is set and the login dialog is no longer on screen.
        assertTrue("not logged in", StartPathSupport.waitFor(() -> TUtil.isLogin && !login.isShown()));
        // The stub answers this account with member id 3001, which the app stores in loginUid.
        assertEquals("3001", TUtil.loginUid);
        // the bookmarks of member 3001 (none yet) replace the history
        assertTrue(StartPathSupport.waitFor(() -> products.getAdapter().getCount() - products.getHeaderViewsCount() == 0));
    }

    @Test
    public void clearedHistoryStaysClearedUntilItIsSaved() throws Exception {
        // create() alone is enough here, because only the TUtil history calls need the activity as
        // a Context.
        TPersonalHistoryActivity activity = Robolectric.buildActivity(TPersonalHistoryActivity.class).create().get();
        TUtil.addProductHistory(activity, "1001");
        TUtil.savedHistory2Disk(activity);
        // The removal comes after the save, so the size read next shows that the cleared state
        // wins over the saved copy.
        TUtil.removeAllProductHistory(activity);
        assertEquals(0, TUtil.getProductHistorySize(activity));
    }

    @Test
    public void settingsLogInAndOut() throws Exception {
        TSettingActivity activity = Robolectric.buildActivity(TSettingActivity.class).setup().get();
        TextView username = activity.findViewById(R.id.loginSettingUsernameTextView);
        // Before any login, the username text shows the login prompt string and not a name.
        assertEquals(activity.getString(R.string.settingLoginOption), username.getText().toString());

        ((ToggleButton) activity.findViewById(R.id.autoLoginToggleButton)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.purchaseOrderContactSaveToggleButton)).setChecked(true);
        // Switching on the contact-save toggle updates the stored setting at once, with no save
        // step.
        assertTrue(TUtil.getSettingSelectionPurchaseOrderContactSaved());
        activity.findViewById(R.id.loginSettingButton).performClick();
        logIn("tester", "pass1234");
        // After login the text shows the username with a leading space.
        assertTrue("not logged in", StartPathSupport.waitFor(() -> " tester".equals(username.getText().toString())));

        // with auto-login on, the saved account logs in again on the next start
        TUtil.isLogin = false;
        TSettingActivity again = Robolectric.buildActivity(TSettingActivity.class).setup().get();
        TextView againName = again.findViewById(R.id.loginSettingUsernameTextView);
        // A new settings screen must log the saved account in by itself and show its name.
        assertTrue("no auto-login", StartPathSupport.waitFor(() -> TUtil.isLogin && " tester".equals(againName.getText().toString())));
        ((ToggleButton) again.findViewById(R.id.autoLoginToggleButton)).setChecked(false);
        ((ToggleButton) again.findViewById(R.id.purchaseOrderContactSaveToggleButton)).setChecked(false);
        // The first screen still shows its logout button, because the login is in shared static
        // state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoutSettingButton).getVisibility());

        activity.findViewById(R.id.logoutSettingButton).performClick();
        // Logging out clears isLogin and brings back the login button on the same screen.
        assertTrue("not logged out", StartPathSupport.waitFor(() -> !TUtil.isLogin
                && activity.findViewById(R.id.loginSettingButton).getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.companyLogoImageView).performClick();
        // Clicking the logo starts an activity whose URL extra is the companyurl string.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.companyurl), browser.getStringExtra("URL"));
    }

    /** A login that ends after its screen was closed shows nothing on the closed screen. */
    @Test
    public void aLoginEndingAfterTheScreenClosedShowsNothingOnIt() throws Exception {
        // The controller is kept so that the screen can be paused, stopped and destroyed later.
        ActivityController<TSettingActivity> settings = Robolectric.buildActivity(TSettingActivity.class).setup();
        settings.get().findViewById(R.id.loginSettingButton).performClick();
        ThreadPoolExecutor pool;
        long done;
        // While the test holds the StubServer class lock, the login reply is held back, so the
        // screen is destroyed before any answer arrives.
        synchronized (StubServer.class) { // the server answers the login once the screen is gone
            logIn("tester", "wrong");
            // TUtil.pool is cast to ThreadPoolExecutor only to read its task counters.
            pool = (ThreadPoolExecutor) TUtil.pool;
            // The completed count is read before the login can finish, so a higher count later
            // means at least one more task, the login, has ended.
            done = pool.getCompletedTaskCount();
            // The full lifecycle down to destroy runs inside the lock, so the reply can only reach
            // a screen that is already gone.
            settings.pause().stop().destroy();
        }
        // Waits until the pool has completed a task since the snapshot and has no task still
        // running.
        assertTrue("the login did not end", StartPathSupport.waitFor(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0));
        // Runs any work posted to the main looper, so that a refusal dialog posted by the login
        // would be shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(messageShown("Wrong username or password."));
    }

    @Test
    public void theAutoLoginAccountIsKeptInTheAppsOwnFiles() throws Exception {
        // External storage is reported as mounted, so the screen sees storage as available when it
        // saves the account.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // rootPathStr is static, so it is set empty here and again in finally, which leaves it the
        // same for later tests whether this one passes or fails.
        TUtil.rootPathStr = "";
        try {
            TSettingActivity activity = Robolectric.buildActivity(TSettingActivity.class).setup().get();
            ((ToggleButton) activity.findViewById(R.id.autoLoginToggleButton)).setChecked(true);
            activity.findViewById(R.id.loginSettingButton).performClick();
            logIn("tester", "pass1234");
            assertTrue("not logged in", StartPathSupport.waitFor(() -> TUtil.isLogin));

            // With auto-login on, a successful login writes a file named autoLogin under
            // getFilesDir.
            assertTrue(new File(activity.getFilesDir(), "autoLogin").exists());
            // The saved account is read back through TUtil and must hold the username used to log
            // in.
            assertEquals("tester", TUtil.loadAutoLoginSerializedData(activity).getLoginUsername());
            ((ToggleButton) activity.findViewById(R.id.autoLoginToggleButton)).setChecked(false);
            // Switching auto-login off deletes that file.
            assertFalse(new File(activity.getFilesDir(), "autoLogin").exists());
        } finally {
            TUtil.rootPathStr = "";
        }
    }
}
