/*
 * Drives the logged-in profile page of MainActivity under Robolectric, with StubServer answering
 * the app's requests. openProfile logs alice in by password and bookmarks product 1001 through
 * TPhoneService. It then shows MyProfileMainFragment and returns only once the page has counted
 * that bookmark; BookmarksTest also reuses it. chooseFromProfileMenu taps the profile row and
 * clicks one entry of the dialog that opens. The tests rely on entry 0 opening the username page,
 * entry 2 picking an avatar and entry 3 logging out. tearDown resets the LoginManager singleton
 * and stops StubServer, so each test starts logged out.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.util.ChangeUsernameFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My profile in the main screen: the member and the bookmark totals, editing the username, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountProfileTest {

    @After
    public void tearDown() {
        // LoginManager is kept per application, so without this reset a login from one test would
        // still hold in the next.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    static MyProfileMainFragment openProfile(MainActivity main) throws Exception {
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        LoginManager.getInstance(main).passwordLogin("alice", "secret1", false, response -> done[0] = true, null);
        // waitFor returns a boolean, so wrapping it in assertTrue fails the test when the login
        // callback never runs.
        assertTrue(StartPathSupport.waitFor(() -> done[0]));
        // the device's product bookmark is counted on the page
        boolean[] bookmarked = {false};
        soldelia.price.service.TPhoneService.getInstance(main).addFavouriteProduct(reply -> bookmarked[0] = true, null, "1001");
        assertTrue(StartPathSupport.waitFor(() -> bookmarked[0]));
        MyProfileMainFragment profile = new MyProfileMainFragment();
        main.showFragment(null, profile, true);
        // Waiting on the count text as well as the view means the helper returns only after the
        // page shows the bookmark made above, not just after it is inflated.
        assertTrue(StartPathSupport.waitFor(() -> profile.getView() != null
                && "1".contentEquals(profile.tvMyLoggedInFavProductCount.getText())));
        return profile;
    }

    /** Picks entry {@code index} of the profile row's menu. */
    static void chooseFromProfileMenu(MyProfileMainFragment profile, int index) throws Exception {
        profile.layoutMyLoggedInMyProfile.performClick();
        // The menu must be a platform android.app.AlertDialog with a list, or this cast fails.
        ListView items = ((AlertDialog) StartPathSupport.latestShownDialog()).getListView();
        // The same index is passed as the child, the position and the id, so the entry order in
        // the menu decides what each index does.
        items.performItemClick(items.getChildAt(index), index, index);
    }

    @Test
    public void profileShowsTheMemberAndLogsOut() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MyProfileMainFragment profile = openProfile(main);
        assertEquals("alice", profile.tvMyLoggedInUsername.getText().toString());

        // a picked photo becomes the member's avatar
        chooseFromProfileMenu(profile, 2);
        // The picked image is a real file in the cache directory, so the app can read it through a
        // file URI.
        java.io.File photo = new java.io.File(main.getCacheDir(), "picked.png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // receiveResult answers the activity the menu started for a result, with RESULT_OK and the
        // file's URI, as a photo picker would.
        org.robolectric.Shadows.shadowOf(main).receiveResult(org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        // The avatar changes only after the upload's reply, so the test polls the member's avatar
        // path instead of checking it at once.
        assertTrue(StartPathSupport.waitFor(() -> LoginManager.getInstance(main).getMember().getAvatar().endsWith("img/avatar-1001.png")));

        chooseFromProfileMenu(profile, 3);
        // Logging out takes effect synchronously, so this is asserted right after the click with
        // no wait.
        assertFalse(LoginManager.getInstance(main).isLoggedIn());
        // the page, logged out, asks for the login dialog a moment later
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(StartPathSupport.waitFor(() -> AccountLoginTest.authPage(main) != null));
    }

    @Test
    public void usernameIsChangedInTheLoginDialogsPage() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MyProfileMainFragment profile = openProfile(main);
        chooseFromProfileMenu(profile, 0);
        assertTrue(StartPathSupport.waitFor(() -> AccountRegisterTest.shownPage(main) instanceof ChangeUsernameFragment
                && AccountRegisterTest.shownPage(main).getView() != null));
        ChangeUsernameFragment page = (ChangeUsernameFragment) AccountRegisterTest.shownPage(main);
        // The name field opens filled with the current username.
        assertEquals("alice", page.etFirst.getText().toString());

        // an empty name is refused at once; a name another member has is refused by the server
        page.etFirst.setText(" ");
        page.btnConfirm.performClick();
        // A blank name gets the generic incorrect-username error on the field; String.valueOf
        // turns the CharSequence error into a String for the comparison.
        assertEquals(main.getString(R.string.pr_loginform_incorrect_username_or_email_or_mobile), String.valueOf(page.etFirst.getError()));
        page.etFirst.setText("bob");
        page.btnConfirm.performClick();
        // "bob" already belongs to a member, so the refusal comes from the server's reply and is
        // shown in tvMessage.
        assertTrue(StartPathSupport.waitFor(() -> "This username is taken".contentEquals(page.tvMessage.getText())));

        page.etFirst.setText("alice2");
        page.btnConfirm.performClick();
        assertTrue(StartPathSupport.waitFor(() -> "alice2".equals(LoginManager.getInstance(main).getMember().getUsername())));
        // A null container means the login dialog that held the username page has been dismissed.
        assertTrue(StartPathSupport.waitFor(() -> AccountLoginTest.container(main) == null));
        // the open profile shows the new name once the dialog has gone
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // contentEquals compares the view's CharSequence directly without building a String.
        assertTrue(StartPathSupport.waitFor(() -> "alice2".contentEquals(profile.tvMyLoggedInUsername.getText())));
    }
}
