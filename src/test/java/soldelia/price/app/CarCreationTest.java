/*
 * Drives the multi-page car listing form, CarCreationActivity, as member m1 against StubServer.
 * Helpers open the form for a new car (null id) or an existing one, wait for the current
 * FormPageFragment in R.id.content, type into fields found by tag, and read then dismiss the
 * latest alert. One test walks the pages with a missing and an overlong field and checks that no
 * refused submit changes the server's car list, then submits and finds car no. 5005 stored. The
 * other opens car 5003, picks a status action and checks both the label and the stored status
 * code.
 */
package soldelia.price.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.app.car.creation.CarCreationActivity;
import soldelia.price.dto.FormPageFragment;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Listing a car (the form AppNavigator opens): invalid fields refused, then published; a listed car's status changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarCreationTest {

    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    static CarCreationActivity open(String itemId) {
        // extra_type CAR opens the car form; with a null extra_item_id the form starts empty for a
        // new listing, while an id such as 5003 loads that car's values.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.car.creation.CarCreationActivity")
                .putExtra("extra_item_id", itemId).putExtra("extra_type", "CAR");
        return Robolectric.buildActivity(CarCreationActivity.class, intent).setup().get();
    }

    static Fragment page(CarCreationActivity form) throws InterruptedException {
        // The fragment in R.id.content is replaced on every page change, so callers wait for a
        // FormPageFragment before touching its views.
        assertTrue(StartPathSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FormPageFragment));
        return form.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Fields carry their field id as their view tag; a tag that is not on this page gives null,
     * and the setText call then throws NullPointerException.
     */
    static void type(Fragment page, String fieldId, String text) {
        ((EditText) page.getView().findViewWithTag(fieldId)).setText(text);
    }

    /**
     * Returns the dialog's message after pressing its positive button, then waits until no dialog
     * is shown so that the next call cannot read this same dialog; that second wait is not
     * asserted.
     */
    static String dismissedMessage() throws InterruptedException {
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        AlertDialog dialog = (AlertDialog) StartPathSupport.latestShownDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() == null);
        return message;
    }

    @Test
    public void invalidFieldsRefusedThenPublished() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        CarCreationActivity form = open(null);
        Fragment first = page(form);
        type(first, "display_name", "Nissan Leaf 2021");
        first.getView().findViewById(R.id.btnNext).performClick();
        // The old page is still a FormPageFragment, so page() alone could return it; waiting for
        // the content fragment to differ from first makes sure the second page is read.
        assertTrue(StartPathSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.content) != first));
        Fragment second = page(form);
        type(second, "contact_tel", "212345678");
        second.getView().findViewById(R.id.btnNext).performClick();
        // The second page is submitted while brand, a field of the first page, is still empty, and
        // the refusal names it.
        assertEquals("Brand is required", dismissedMessage());

        // Back returns to the first page with what was typed kept, as the display_name check below
        // shows.
        form.onBackPressed();
        Fragment again = page(form);
        assertEquals("Nissan Leaf 2021", ((EditText) again.getView().findViewWithTag("display_name")).getText().toString());
        type(again, "brand", "Nissan");
        again.getView().findViewById(R.id.btnNext).performClick();
        assertTrue(StartPathSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.content) != again));
        Fragment last = page(form);
        // The last page still holds contact_tel as typed on the second page, 212345678, nine
        // characters, one more than the eight allowed.
        last.getView().findViewById(R.id.btnNext).performClick();
        assertEquals("Phone can have at most 8 characters", dismissedMessage());
        JsonArray cars = StubServer.data("car").getAsJsonArray("cars");
        // Four cars are still stored, so neither refused submit reached the server's data.
        assertEquals(4, cars.size());

        // Eight characters is exactly the limit and is accepted.
        type(last, "contact_tel", "21234567");
        last.getView().findViewById(R.id.btnNext).performClick();
        assertEquals("Your car is listed (no. 5005)", dismissedMessage());
        // The new car is appended at index 4, after the four stored before, and carries the
        // logged-in member m1 as its creator.
        JsonObject car = cars.get(4).getAsJsonObject();
        assertEquals("Nissan Leaf 2021", car.get("display_name").getAsString());
        assertEquals("m1", car.get("created_by_member_id").getAsString());
        assertTrue(StartPathSupport.waitFor(form::isFinishing));
    }

    @Test
    public void listedCarHidden() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        // Car 5003 is the stored car at index 2, whose status is read back at the end.
        CarCreationActivity form = open("5003");
        Fragment first = page(form);
        assertEquals("Mazda 3 2.0 2019", ((EditText) first.getView().findViewWithTag("display_name")).getText().toString());
        TextView status = form.findViewById(R.id.tvCarStatus);
        assertEquals("Listed", status.getText().toString());

        form.findViewById(R.id.btnEditStatus).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The status menu offers three actions; item 1 is the one that leads to the confirmation
        // and then to Hidden.
        assertEquals(3, actions.getListView().getAdapter().getCount());
        // A null view is passed; position 1 is what the list's click listener receives.
        actions.getListView().performItemClick(null, 1, 1);
        // Waits past the menu itself: the latest dialog must no longer be the menu, and a shown
        // dialog, the confirmation, must exist.
        assertTrue(StartPathSupport.waitFor(() -> ShadowDialog.getLatestDialog() != actions && StartPathSupport.latestShownDialog() != null));
        ((AlertDialog) StartPathSupport.latestShownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartPathSupport.waitFor(() -> "Hidden".equals(status.getText().toString())));
        // The hidden state is stored as status D on the car at index 2.
        assertEquals("D", StubServer.data("car").getAsJsonArray("cars").get(2).getAsJsonObject().get("status").getAsString());
    }
}
