/*
 * Runs the app from OpeningActivity to MainActivity against StubServer and logs in through the
 * LoReContainer dialog's AuthMainpageFragment. The static helpers are package-visible for other
 * tests. startMain follows the launch screen's started intent into MainActivity. openLogin asks
 * AppUtils.requestLogin for the dialog and waits until its login page has a view, and type and
 * logIn fill the TextInputLayouts and press the login button. The tests cover empty-field errors,
 * a password login, accounts sent to SMS or e-mail verification by a refusal dialog, and the
 * forgotten-password request.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.dto.GAParam;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.SmsVerifyFragment;
import soldelia.price.util.VerifyEmailFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in from the main screen: the login dialog's login panel, against the stub server's members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountLoginTest {

    @After
    public void tearDown() {
        // LoginManager is reached through getInstance, so without this reset a logged-in member
        // would carry into the next test.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    /** The app's start: the launch screen loads the config from the stub server, then the main screen. */
    static MainActivity startMain() throws Exception {
        // Points the app at the server before OpeningActivity is built, so its config load goes
        // there.
        StartPathSupport.useApi(StubServer.start());
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        final android.content.Intent[] next = new android.content.Intent[1];
        // The launch screen starts MainActivity only once its config has loaded. The test waits
        // for that recorded intent and builds MainActivity from it, extras included.
        assertTrue(StartPathSupport.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(opening).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    static AuthMainpageFragment openLogin(MainActivity main, boolean[] loggedIn) throws InterruptedException {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // On success the callback sets loggedIn[0], the caller's array, which is how logIn and the
        // tests learn the login was reported.
        AppUtils.requestLogin(page, new LoginCallback() {
            @Override
            public void onLoginSuccess(Bundle data) {
                loggedIn[0] = true;
            }
        }, new GAParam("test"));
        // The dialog and its child page appear through fragment transactions, so authPage is
        // polled until it returns a page with a view.
        assertTrue("no login page", StartPathSupport.waitFor(() -> authPage(main) != null));
        return authPage(main);
    }

    static LoReContainer container(MainActivity main) {
        return (LoReContainer) main.getSupportFragmentManager().findFragmentByTag(LoReContainer.class.getName());
    }

    static AuthMainpageFragment authPage(MainActivity main) {
        LoReContainer dialog = container(main);
        // Returns null until the dialog is added, so callers can keep polling.
        if (dialog == null || !dialog.isAdded()) {
            return null;
        }
        Fragment page = dialog.getChildFragmentManager().findFragmentById(R.id.loreContainer);
        // Also returns null while the page has no view, because type and the button lookups call
        // getView.
        return page instanceof AuthMainpageFragment && page.getView() != null ? (AuthMainpageFragment) page : null;
    }

    static void type(AuthMainpageFragment page, int layout, String text) {
        // The id names a TextInputLayout, and the text goes into its inner EditText.
        EditText field = ((TextInputLayout) page.getView().findViewById(layout)).getEditText();
        field.setText(text);
    }

    /** Logs in as {@code username} through the login dialog's panel and waits for the dialog to close. */
    static void logIn(MainActivity main, String username, String password) throws Exception {
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = openLogin(main, loggedIn);
        type(page, R.id.tilLoginUsername, username);
        type(page, R.id.tilLoginPassword, password);
        page.getView().findViewById(R.id.btnLogin).performClick();
        // Waits for both the callback and the dialog's removal, so the caller continues on the
        // main screen without the dialog.
        assertTrue("the login was not reported", StartPathSupport.waitFor(() -> loggedIn[0] && container(main) == null));
    }

    @Test
    public void passwordLoginClosesTheDialogAndReportsTheLogin() throws Exception {
        MainActivity main = startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = openLogin(main, loggedIn);

        // both empty fields get their errors and nothing is sent
        int sent = StubServer.requests().size();
        // The request count taken just before this click shows that the empty form is stopped
        // without reaching the server.
        page.getView().findViewById(R.id.btnLogin).performClick();
        assertEquals(main.getString(R.string.pr_loginform_incorrect_username_or_email_or_mobile),
                String.valueOf(((TextInputLayout) page.getView().findViewById(R.id.tilLoginUsername)).getError()));
        assertEquals(main.getString(R.string.pr_loginform_incorrectpassword),
                String.valueOf(((TextInputLayout) page.getView().findViewById(R.id.tilLoginPassword)).getError()));
        assertEquals(sent, StubServer.requests().size());

        // Spaces around the e-mail do not stop the login, and the member logged in is the one
        // whose account holds that address.
        type(page, R.id.tilLoginUsername, " alice@example.com ");
        type(page, R.id.tilLoginPassword, "secret1");
        page.getView().findViewById(R.id.btnLogin).performClick();

        assertTrue("the login was not reported", StartPathSupport.waitFor(() -> loggedIn[0]));
        // The username comes from the member the server returned, not from the text that was
        // typed.
        assertEquals("alice", LoginManager.getInstance(main).getMember().getUsername());
        assertTrue(StartPathSupport.waitFor(() -> container(main) == null));
        assertNull(container(main));
    }

    @Test
    public void unverifiedMobileIsVerifiedBySmsThenLogsIn() throws Exception {
        MainActivity main = startMain();
        // the server refuses with 400 (the wait dialog is an AlertDialog too, so its message is awaited):
        // the dialog's "verify mobile" opens the SMS page
        loginAndGoVerify(main, "bob", "secret2", "Please verify your mobile number first");
        // shownPage must also have a view, because the test reads its fields next.
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof SmsVerifyFragment
                && AccountRegisterTest.shownPage(main).getView() != null));
        SmsVerifyFragment sms = (SmsVerifyFragment) AccountRegisterTest.shownPage(main);

        // no code typed: refused at once
        sms.btnConfirm.performClick();
        // The error lands on etSecond, the code field, and no request is needed to produce it.
        assertEquals(main.getString(R.string.pr_sms_code), String.valueOf(sms.etSecond.getError()));

        sms.etFirst.setText("55554444");
        sms.btnSend.performClick();
        // Sending creates a server-side member record for the number, holding its SMS code; the
        // test reads that code back and types it.
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.member("55554444") != null));
        sms.etSecond.setText(AccountRegisterTest.member("55554444").get("sms_code").getAsString());
        sms.btnConfirm.performClick();
        // Confirming the code is what logs the account in; the login button is not pressed again.
        assertTrue("not logged in", StartPathSupport.waitFor(() -> LoginManager.getInstance(main).isLoggedIn()));
        assertEquals("bob", LoginManager.getInstance(main).getMember().getUsername());
    }

    /** Logs in as {@code username}, waits for the server's refusal {@code message} and taps its "verify". */
    static void loginAndGoVerify(MainActivity main, String username, String password, String message) throws Exception {
        // The loggedIn flag is not needed here, so a throwaway array is passed.
        AuthMainpageFragment page = openLogin(main, new boolean[1]);
        type(page, R.id.tilLoginUsername, username);
        type(page, R.id.tilLoginPassword, password);
        page.getView().findViewById(R.id.btnLogin).performClick();
        // Matching the exact message skips any earlier dialog, and the wait also requires the
        // message view to exist before its text is read.
        assertTrue(message, StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null
                && StartPathSupport.latestShownDialog().findViewById(android.R.id.message) != null
                && message.contentEquals(((android.widget.TextView) StartPathSupport.latestShownDialog().findViewById(android.R.id.message)).getText())));
        ((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void unverifiedAccountsReachTheirVerificationPages() throws Exception {
        MainActivity main = startMain();
        // an account registered by e-mail (no mobile) and one registered by mobile (no e-mail), neither verified yet
        AccountRegisterTest.member("alice@example.com").addProperty("mobile", "");
        // These edits change the server's member records before any login, so the refusal each
        // account gets depends on them.
        AccountRegisterTest.member("alice@example.com").addProperty("email_verified", "N");
        // The mobile account's e-mail is marked verified, so only its mobile check fails.
        AccountRegisterTest.member("98765432").addProperty("email_verified", "Y");
        AccountRegisterTest.member("98765432").addProperty("mobile_verified", "N");

        loginAndGoVerify(main, "alice", "secret1", "Please verify your e-mail address first");
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof VerifyEmailFragment
                && AccountRegisterTest.shownPage(main).getView() != null));
        VerifyEmailFragment email = (VerifyEmailFragment) AccountRegisterTest.shownPage(main);
        email.etFirst.setText("alice@example.com");
        // The server record is marked verified before confirm is pressed, so the confirm step's
        // check passes and the login completes.
        AccountRegisterTest.member("alice@example.com").addProperty("email_verified", "Y");
        email.btnConfirm.performClick();
        assertTrue("not logged in", StartPathSupport.waitFor(() -> LoginManager.getInstance(main).isLoggedIn()));
        assertEquals("alice", LoginManager.getInstance(main).getMember().getUsername());

        // Logging out resets the session; the dialog must be gone before the next login is opened.
        LoginManager.getInstance(main).reset();
        assertTrue(StartPathSupport.waitFor(() -> container(main) == null));
        // The test ends once the SMS page shows the username that was being logged in, which shows
        // that the page receives it.
        loginAndGoVerify(main, "carol", "secret3", "Please verify your mobile number first");
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof SmsVerifyFragment
                && "carol".equals(((SmsVerifyFragment) AccountRegisterTest.shownPage(main)).username)));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        MainActivity main = startMain();
        AuthMainpageFragment page = openLogin(main, new boolean[1]);
        type(page, R.id.tilLoginUsername, "carol");
        // The username field already holds the account, and the forgotten-password button first
        // asks for confirmation in an AlertDialog.
        page.getView().findViewById(R.id.btnForgetPassword).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) StartPathSupport.latestShownDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // the answer's dialog follows the progress shown while the request runs
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null
                && StartPathSupport.latestShownDialog().findViewById(android.R.id.message) != null
                && "A password reset was sent to 98765432".contentEquals(((android.widget.TextView) StartPathSupport.latestShownDialog().findViewById(android.R.id.message)).getText())));
    }
}
