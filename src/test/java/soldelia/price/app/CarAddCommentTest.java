/*
 * Logs alice in, builds a Car from the first car in StubServer's car data with Gson and opens
 * CarAddCommentActivity with it as extra_item. The test taps submit with no text and checks the
 * inline error and that no request was sent. After the button's one-second lockout it posts a
 * comment and checks that the server stored it last. Accepting the confirmation dialog then closes
 * the screen, and the car's page through CarDetailTest.open shows the comment under alice's name.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.comment.CarAddCommentActivity;
import soldelia.price.app.car.dto.Car;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding a comment on a car: an empty one is refused on the screen, a written one is kept, the screen closes and its author sees it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarAddCommentTest {

    @After
    public void tearDown() {
        LoginManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    @Test
    public void emptyRefusedThenPosted() throws Exception {
        AccountLoginTest.logIn(AccountLoginTest.startMain(), "alice", "secret1");
        Car car = new Gson().fromJson(StubServer.data("car").getAsJsonArray("cars").get(0), Car.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CarAddCommentActivity.class).putExtra("extra_item", car);
        CarAddCommentActivity activity = Robolectric.buildActivity(CarAddCommentActivity.class, intent).setup().get();
        // The title shown is built from the car passed in the intent.
        assertEquals("Toyota Corolla 1.8 2018", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());

        // an empty comment shows the inline error and sends nothing
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("留言不能為空", ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        // The empty comment is refused on the screen, so "car/add_comment" never appears among the
        // server's requests.
        assertFalse(StubServer.requests().contains("car/add_comment"));

        Thread.sleep(1100); // the submit button takes one click a second
        ((EditText) activity.findViewById(R.id.etComment)).setText("Is the price negotiable?");
        // Typing clears the earlier error.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        activity.findViewById(R.id.btnSubmit).performClick();
        // The dialog appears only after the server has answered, so the stored comment can be
        // checked right after.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        com.google.gson.JsonArray comments = StubServer.data("car").getAsJsonArray("comments");
        // The new comment is appended, so it is the last element of the comments array.
        assertEquals("Is the price negotiable?", comments.get(comments.size() - 1).getAsJsonObject().get("content").getAsString());

        Dialog alert = StartPathSupport.latestShownDialog();
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result of waitFor is ignored here; the next line's assertion is what fails the test.
        StartPathSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // the author sees his comment, under his name, on the car's page
        LinearLayout rows = CarDetailTest.open(car.getPid()).findViewById(R.id.loComments);
        assertTrue(StartPathSupport.waitFor(() -> rows.getChildCount() == 1));
        // Each comment row reads the author's username, a colon and the content.
        assertEquals("alice: Is the price negotiable?", ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
