/*
 * Opens CarDetailActivity for a car id given in extra_item_id, against StubServer. The first test
 * waits for the car's name and its single comment to be filled in, checks the info line and the
 * comment text, then checks that the comment button starts CarAddCommentActivity with the whole
 * Car object as a Serializable extra. The second opens an id that StubServer has no car for and
 * expects an error dialog.
 */
package soldelia.price.app;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.comment.CarAddCommentActivity;
import soldelia.price.app.car.detail.CarDetailActivity;
import soldelia.price.app.car.dto.Car;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car's page (as a list's tap opens it): the car, its approved comments, the button that adds one; an unknown car is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarDetailTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static CarDetailActivity open(String pid) {
        // Only the item id is passed; the screen loads everything else for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("extra_item_id", pid);
        return Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
    }

    @Test
    public void carCommentsAndAddComment() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        CarDetailActivity detail = open("5002");
        TextView name = detail.findViewById(R.id.tvName);
        LinearLayout comments = detail.findViewById(R.id.loComments);
        // Both conditions are awaited together, so neither the name nor the comment count is read
        // before it is filled in; the count must be exactly one.
        assertTrue(StartPathSupport.waitFor(() -> name.length() > 0 && comments.getChildCount() == 1));
        assertEquals("Honda Jazz 1.5 2020", name.getText().toString());
        assertEquals("Honda Hatchback", ((TextView) detail.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("Alan: Any accident record?", ((TextView) comments.getChildAt(0)).getText().toString());

        detail.findViewById(R.id.btnComment).performClick();
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CarAddCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The extra is the Car object itself rather than its id, and its pid must match the id the
        // page was opened with.
        assertEquals("5002", ((Car) comment.getSerializableExtra("extra_item")).getPid());
    }

    @Test
    public void unknownCarShowsError() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // No car 9999 is stored, so the load fails; only the appearance of a dialog is checked.
        open("9999");
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
    }
}
