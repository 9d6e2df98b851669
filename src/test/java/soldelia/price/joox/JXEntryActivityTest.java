/*
 * Runs the JOOX sign-in round trip three times and checks App.jooxAuthState each time.
 * JooxHelper.start sets the state to RUNNING and launches JXEntryActivity, and signIn() builds
 * that activity from the launched intent. Without a device token the reply is a cancel. With
 * AuthManager.deviceToken set, it is a success that stores the token. An intent carrying an error
 * code gives FAILED.
 */
package soldelia.price.joox;

import android.app.Application;
import android.content.Intent;

import com.soltazo.sdklibrary.AuthState;
import com.soltazo.sdklibrary.SDKInstance;
import com.soltazo.sdklibrary.kernel.a.AuthManager;
import com.soltazo.sdklibrary.kernel.jxapi.JXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.util.JooxHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JOOX SDK's sign-in callback, built from the intent the SDK's sign-in sends when the player
 * starts: a cancel, then a sign-in with the device's JOOX token, then a refusal from the JOOX app;
 * each sets App.jooxAuthState.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class JXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both the helper and the static device token outlive a test, so they are reset here for
        // the next one.
        JooxHelper.release(app);
        AuthManager.deviceToken = null;
    }

    private JXEntryActivity signIn() {
        JooxHelper.start(app);
        // The state must read RUNNING before any reply is handled.
        assertEquals(Integer.valueOf(AuthState.RUNNING), App.jooxAuthState);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity's lifecycle, which is where the reply in the intent is handled
        // and the state changes.
        return Robolectric.buildActivity(JXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void setsTheSignInStateFromTheJooxReply() {
        JXEntryActivity cancelled = signIn();
        assertTrue(cancelled.isFinishing());
        assertEquals(Integer.valueOf(AuthState.CANCELLED), App.jooxAuthState);
        // A cancel stores no token.
        assertNull(SDKInstance.getmInstance().getTokenInfo());

        AuthManager.deviceToken = "jx-token-1";
        signIn();
        assertEquals(Integer.valueOf(AuthState.SUCCESS), App.jooxAuthState);
        assertEquals("jx-token-1", SDKInstance.getmInstance().getTokenInfo().token);
        // The stored token is given an expiry time in the future.
        assertTrue(SDKInstance.getmInstance().getTokenInfo().expireTime > System.currentTimeMillis());
        // signed in: the next start asks no more
        JooxHelper.start(app);
        // With a token held, start launches no sign-in activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Builds a refusal directly, as an intent carrying EXTRA_ERR_CODE, rather than going
        // through start.
        Intent refused = new Intent(app, JXEntryActivity.class).putExtra(AuthManager.EXTRA_ERR_CODE, 5);
        Robolectric.buildActivity(JXEntryActivity.class, refused).setup();
        assertEquals(Integer.valueOf(AuthState.FAILED), App.jooxAuthState);
    }
}
