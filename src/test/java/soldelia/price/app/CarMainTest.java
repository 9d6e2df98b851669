/*
 * Tests CarMainActivity, the car channel's home with a TabLayout and a ViewPager. The first test
 * waits for four tabs and the home sections, then taps a section header and checks that the pager
 * moves to that section's tab, which lists its cars. The second shows the create button opening
 * the login container for a guest and, once a member is logged in, a dialog whose positive button
 * starts CarCreationActivity for type CAR. The third checks that the CarActionDialog fragment is
 * still there after the activity is recreated.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.home.CarActionDialog;
import soldelia.price.app.car.home.CarMainActivity;
import soldelia.price.app.car.home.CarSectionFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car channel: the home tab with its sections, a tab a section; the create button asks a guest to log in, a member what to post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarMainTest {

    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    @Test
    public void homeSectionsAndTabs() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        CarMainActivity main = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The tabs appear only once loaded, so their count is awaited before tab 2 is read.
        assertTrue(StartPathSupport.waitFor(() -> tabs.getTabCount() == 4));
        assertEquals("Hatchbacks", tabs.getTabAt(2).getText().toString());
        LinearLayout home = main.findViewById(R.id.loSections);
        assertTrue(StartPathSupport.waitFor(() -> home.getChildCount() > 0));
        // Child 0 is a section header with its own tvName view, while child 1 is a plain TextView
        // row for a car, hence the two ways of reading text.
        assertEquals("Sedans", ((TextView) home.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Toyota Corolla 1.8 2018", ((TextView) home.getChildAt(1)).getText().toString());

        // a section's title goes to its tab, which lists its cars
        home.getChildAt(3).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Clicking child 3, a section header, must select tab 2; the current item is polled
        // because the switch may happen after the click.
        assertTrue(StartPathSupport.waitFor(() -> pager.getCurrentItem() == 2));
        // instantiateItem gives the page fragment for position 2, whose rows are then read.
        CarSectionFragment section = (CarSectionFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(StartPathSupport.waitFor(() -> section.rows.size() == 1));
        assertEquals("Honda Jazz 1.5 2020", section.rows.get(0).getDisplayName());
    }

    @Test
    public void createAsksGuestToLoginAndMemberWhatToPost() throws Exception {
        AccountLoginTest.startMain(); // the app's start loads the config the login dialog reads
        CarMainActivity main = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        main.findViewById(R.id.btnCreate).performClick();
        // A guest gets the login UI, a fragment tagged with LoReContainer's class name, instead of
        // the post dialog.
        assertTrue(StartPathSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(LoReContainer.class.getName()) != null));

        TradePostTest.login("m1");
        Thread.sleep(300); // the create button takes one click each 250 ms
        main.findViewById(R.id.btnCreate).performClick();
        // Logged in now, the same button shows a dialog instead, and its positive button leads to
        // the car form.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // below still returns it.
        assertTrue(StartPathSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals("soldelia.price.app.car.creation.CarCreationActivity", create.getComponent().getClassName());
        assertEquals("CAR", create.getStringExtra("extra_type"));
    }

    @Test
    public void theWhatToPostDialogIsRestoredAfterARotation() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        ActivityController<CarMainActivity> controller = Robolectric.buildActivity(CarMainActivity.class).setup();
        controller.get().findViewById(R.id.btnCreate).performClick();
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        // recreate destroys and rebuilds the activity, and controller.get() then returns the new
        // instance, so the check reads the rebuilt fragment manager.
        controller.recreate();
        // Only the fragment's presence is checked, not that its dialog is shown again.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CarActionDialog));
    }
}
