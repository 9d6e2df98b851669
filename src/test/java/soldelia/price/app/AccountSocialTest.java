package soldelia.price.app;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!StubServer.requests().contains("member/member_fb_login"));
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb77"));
        page.fbDelegate.btnFbAuth.performClick();
        assertTrue("no Facebook login", StartPathSupport.waitFor(() -> loggedIn[0]));
        assertTrue(LoginManager.getInstance(main).isFacebookLogin());
        assertEquals("ffb77", LoginManager.getInstance(main).getMember().getUsername());

        // Google: the signed-in account goes to the server
        LoginManager.getInstance(main).reset();
        loggedIn[0] = false;
        page = AccountLoginTest.openLogin(main, loggedIn);
        // (the account as Google's sign-in result carries it: the SDK's own JSON form)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g55\",\"email\":\"gina@example.com\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g55\",\"grantedScopes\":[]}");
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
        assertEquals("aapple-apple-code", LoginManager.getInstance(main).getMember().getUsername());
        assertTrue(LoginManager.getInstance(main).isAppleLogin());
    }
}
