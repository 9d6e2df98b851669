/*
 * Tests the Facebook, Google and Apple sign-ins on the login page, from each provider's result to
 * the server login. Each sign-in is started through one of the page's delegates. Facebook uses
 * fbDelegate with the SDK's current AccessToken, Google uses googleDelegate.loginWithGoogle with
 * an account, and Apple uses appleDelegate.callback with an authorization code. The first test
 * checks that each one creates and logs in its own member. The second test gives the sign-in the
 * e-mail of an existing member. bindToTheMember then accepts the bind prompt, and the e-mailed
 * bind code entered on the confirm page logs in that member. tearDown also clears the Facebook
 * token, which is held statically across tests.
 */
package soldelia.price.app;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.service.TPhoneService;
import soldelia.price.util.FacebookEmailConfirmFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing in with Facebook, Google and Apple from the login page: from the sign-in's token to the server login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountSocialTest {

    @After
    public void tearDown() {
        // The current AccessToken is static, so a token left here would let the next test's
        // Facebook sign-in succeed at once.
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    @Test
    public void facebookGoogleAndAppleSignInsLogIn() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = AccountLoginTest.openLogin(main, loggedIn);

        // Facebook: without a Facebook account on the device the sign-in is cancelled and nothing is sent
        page.fbDelegate.btnFbAuth.performClick();
        // Running the main looper's queued tasks first makes sure any request the click would send
        // has been made before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!StubServer.requests().contains("member/member_fb_login"));
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb77"));
        page.fbDelegate.btnFbAuth.performClick();
        assertTrue("no Facebook login", StartPathSupport.waitFor(() -> loggedIn[0]));
        assertTrue(LoginManager.getInstance(main).isFacebookLogin());
        // The server names a Facebook member "f" followed by the account id, so fb77 becomes
        // "ffb77".
        assertEquals("ffb77", LoginManager.getInstance(main).getMember().getUsername());

        // Google: the signed-in account goes to the server
        LoginManager.getInstance(main).reset();
        loggedIn[0] = false;
        page = AccountLoginTest.openLogin(main, loggedIn);
        // (the account as Google's sign-in result carries it: the SDK's own JSON form)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g55\",\"email\":\"gina@example.com\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g55\",\"grantedScopes\":[]}");
        // The account and the code string are passed straight to the delegate, skipping Google's
        // sign-in screen.
        page.googleDelegate.loginWithGoogle(account, "google-code");
        assertTrue("no Google login", StartPathSupport.waitFor(() -> loggedIn[0]));
        assertEquals("gina@example.com", LoginManager.getInstance(main).getMember().getEmail());
        assertTrue(LoginManager.getInstance(main).isGoogleLogin());

        // Apple: the authorization code goes to the server
        LoginManager.getInstance(main).reset();
        loggedIn[0] = false;
        page = AccountLoginTest.openLogin(main, loggedIn);
        page.appleDelegate.callback.onSignInWithAppleSuccess("apple-code");
        assertTrue("no Apple login", StartPathSupport.waitFor(() -> loggedIn[0]));
        // The Apple member's name is "a" followed by "apple-" and the code, so "apple-code" gives
        // "aapple-apple-code".
        assertEquals("aapple-apple-code", LoginManager.getInstance(main).getMember().getUsername());
        assertTrue(LoginManager.getInstance(main).isAppleLogin());
    }

    /** Waits for the prompt that the sign-in's e-mail is a member's and taps "yes, bind". */
    static void bindToTheMember(MainActivity main) throws InterruptedException {
        String yes = main.getString(R.string.pr_login_yes_bind);
        // Both the dialog type and the positive button's text are checked, so a different dialog
        // shown earlier is never tapped by mistake.
        assertTrue("no bind prompt", StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() instanceof android.app.AlertDialog
                && yes.contentEquals(((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText())));
        ((android.app.AlertDialog) StartPathSupport.latestShownDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void facebookAndAppleSignInsOfAMembersEmailBindWithTheMailedCode() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = AccountLoginTest.openLogin(main, loggedIn);

        // Facebook: the account fb88's e-mail (fb88@facebook.example at the stub) is alice's
        AccountRegisterTest.member("alice@example.com").addProperty("email", "fb88@facebook.example");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb88"));
        page.fbDelegate.btnFbAuth.performClick();
        bindToTheMember(main);
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof FacebookEmailConfirmFragment
                && AccountRegisterTest.shownPage(main).getView() != null));
        FacebookEmailConfirmFragment fb = (FacebookEmailConfirmFragment) AccountRegisterTest.shownPage(main);
        // the code's reply is shown before the wrong code is typed, so it can't cover the server's message
        boolean[] sent = {false};
        // The listener is added to TPhoneService's request queue; with |= the flag stays true once
        // the send-code request has finished.
        TPhoneService.getRequestQueue().addRequestFinishedListener(r -> sent[0] |= r.getUrl().contains("member_fb_confirm_bind"));
        fb.btnSend.performClick();
        // Both the finished request and a bind_code on the member must be seen before the wrong
        // code is typed.
        assertTrue(StartPathSupport.waitFor(() -> sent[0] && AccountRegisterTest.member("fb88@facebook.example").has("bind_code")));
        fb.etFirst.setText("x");
        fb.btnConfirm.performClick();
        assertTrue("no server message", StartPathSupport.waitFor(() -> "The code is incorrect".contentEquals(fb.tvMessage.getText())));
        // no code: the Facebook account is not bound yet, so the page stays
        fb.etFirst.setText("");
        boolean[] answered = {false};
        // With an empty code the page only asks whether the Facebook e-mail is verified; waiting
        // for that request to finish makes the check below meaningful.
        TPhoneService.getRequestQueue().addRequestFinishedListener(r -> answered[0] |= r.getUrl().contains("member_is_fb_email_verified"));
        fb.btnConfirm.performClick();
        assertTrue(StartPathSupport.waitFor(() -> answered[0]));
        assertEquals(fb, AccountRegisterTest.shownPage(main));
        // The right code is read from the member record, now keyed by the Facebook e-mail.
        fb.etFirst.setText(AccountRegisterTest.member("fb88@facebook.example").get("bind_code").getAsString());
        fb.btnConfirm.performClick();
        assertTrue("no Facebook login", StartPathSupport.waitFor(() -> loggedIn[0]));
        // Binding logs in the existing member alice instead of creating a new Facebook member.
        assertEquals("alice", LoginManager.getInstance(main).getMember().getUsername());
        assertTrue(LoginManager.getInstance(main).isFacebookLogin());

        // Apple: the account behind the code (as Apple would tell the server) has bob's e-mail
        LoginManager.getInstance(main).reset();
        loggedIn[0] = false;
        page = AccountLoginTest.openLogin(main, loggedIn);
        JsonObject account = new JsonObject();
        account.addProperty("apple_id", "ap9");
        account.addProperty("email", "bob@example.com");
        JsonObject accounts = new JsonObject();
        accounts.add("code-9", account);
        // apple_accounts maps each authorization code to the account the server should resolve, so
        // "code-9" resolves to bob's e-mail.
        StubServer.data("member").add("apple_accounts", accounts);
        page.appleDelegate.callback.onSignInWithAppleSuccess("code-9");
        bindToTheMember(main);
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof LoReAppleEmailConfirmFragment
                && AccountRegisterTest.shownPage(main).getView() != null));
        LoReAppleEmailConfirmFragment apple = (LoReAppleEmailConfirmFragment) AccountRegisterTest.shownPage(main);
        apple.btnResendEmail.performClick();
        // The resend button has the server store a bind_code on bob, which is read back and typed
        // in.
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.member("bob@example.com").has("bind_code")));
        apple.etEmailVerifyCode.setText(AccountRegisterTest.member("bob@example.com").get("bind_code").getAsString());
        apple.btnConfirm.performClick();
        assertTrue("no Apple login", StartPathSupport.waitFor(() -> loggedIn[0]));
        assertEquals("bob", LoginManager.getInstance(main).getMember().getUsername());
        assertTrue(LoginManager.getInstance(main).isAppleLogin());
    }
}
