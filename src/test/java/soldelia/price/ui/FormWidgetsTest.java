/*
 * Drives the quantity stepper, button panel, chat input, date row, week header and validating text
 * field through the calls their screens make, then reads their child views and state to check the
 * result. Each test builds its widgets on a fresh Robolectric activity. The quantity test also
 * listens on the default EventBus, so the subscriber is registered inside that test and
 * unregistered after every test, which keeps it off the shared bus for later tests.
 */
package soldelia.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import soldelia.price.app.R;
import soldelia.price.util.ChatPage;
import soldelia.price.view.ChatInputView;

/** The form widgets as the order, chat and filter screens use them. */
@RunWith(RobolectricTestRunner.class)
public class FormWidgetsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own set-up
     * activity here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final QuantitySubscriber subscriber = new QuantitySubscriber();

    /** Subscribes the way the order screen does (EventBus 2, onEventMainThread). */
    public static class QuantitySubscriber {
        /**
         * Posts land here in the order they were made, so index 0 holds the first tap's event.
         */
        final List<SelectQuantityView.QuantityChangedEvent> events = new ArrayList<>();

        public void onEventMainThread(SelectQuantityView.QuantityChangedEvent event) {
            events.add(event);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void quantityStepperClampsAndPostsItsChanges() {
        EventBus.getDefault().register(subscriber);
        SelectQuantityView view = new SelectQuantityView(activity, null);
        // A change listener is set although this test checks only the bus events.
        view.setOnQuantityChangeListener((quantity, limitReached) -> { });
        // Starting at 1 with a maximum of 3, the three taps below give 2, then 3, then stay at 3.
        view.setQuantity(1L);
        view.setMaxQuantity(3L);

        view.btnAdd.performClick();
        view.btnAdd.performClick();
        view.btnAdd.performClick();
        assertEquals(3L, view.getQuanity());
        assertEquals("3", view.etQuantity.getHint().toString());
        // Event 2 comes from the third tap, which would have gone to 4, so it carries the clamped
        // 3 with limitReached set; event 0 (quantity 2) is still under the limit.
        SelectQuantityView.QuantityChangedEvent last = subscriber.events.get(2);
        assertEquals(3L, last.quantity);
        assertTrue("past the maximum is reported", last.limitReached);
        assertFalse(subscriber.events.get(0).limitReached);

        // From 3 the taps give 2, then 1, then hold at 1.
        view.btnMinus.performClick();
        view.btnMinus.performClick();
        view.btnMinus.performClick();
        assertEquals("never below one", 1L, view.getQuanity());

        // typed text is applied when the field loses focus: clamped, shown as the hint, cleared
        view.etQuantity.setText("500");
        // Calls the focus handler directly to stand for the field losing focus; 500 is over the
        // maximum and comes back as 3.
        view.onFocusChange(view.etQuantity, false);
        assertEquals(3L, view.getQuanity());
        assertEquals("3", view.etQuantity.getHint().toString());
        assertEquals("", view.etQuantity.getText().toString());
        // Text that is not a number resets the quantity to 1 rather than keeping 3.
        view.etQuantity.setText("x");
        view.onFocusChange(view.etQuantity, false);
        assertEquals("unreadable text counts as one", 1L, view.getQuanity());

        // Disabling turns off the add button and dims the whole stepper to 0.2 alpha.
        view.setDisableView(true);
        assertFalse(view.btnAdd.isEnabled());
        assertEquals(0.2f, view.root.getAlpha(), 0.001f);
    }

    @Test
    public void buttonPanelSelectsOneButtonAndReportsChanges() {
        ButtonPanel panel = new ButtonPanel(activity, Robolectric.buildAttributeSet().build());
        TextView[] buttons = {new TextView(activity), new TextView(activity), new TextView(activity)};
        final List<Integer> picked = new ArrayList<>();
        panel.setPanelListener((idx, v) -> picked.add(idx));
        panel.setChildViews(buttons);

        // Three buttons plus the two separators between them give five children.
        assertEquals("buttons with separators between", 5, panel.container.getChildCount());
        // Index 0 starts selected in the accent colour, while the others are white.
        int accent = activity.getResources().getColor(R.color.priceGreen);
        assertEquals(accent, buttons[0].getCurrentTextColor());
        assertEquals(Color.WHITE, buttons[1].getCurrentTextColor());

        // The first tap selects index 1 and is reported; the second finds it already selected and
        // is dropped, so picked holds a single entry.
        buttons[1].performClick();
        buttons[1].performClick();
        assertEquals(1, panel.getSelectedIdx());
        assertEquals("a second tap on the selected button is not reported", java.util.Collections.singletonList(1), picked);
        assertEquals(accent, buttons[1].getCurrentTextColor());
        assertEquals(Color.WHITE, buttons[0].getCurrentTextColor());
    }

    @Test
    public void chatInputExpandsWithTextAndSendsThroughThePage() {
        // The field starts empty, so the send button starts disabled.
        ChatInputView input = new ChatInputView(activity, null);
        View send = input.findViewById(R.id.btnSend);
        assertFalse("nothing to send yet", send.isEnabled());

        ChatPage page = new ChatPage();
        final int[] sent = {0};
        page.sendClickListener = v -> sent[0]++;
        // InputCallback passes the input's events on to the page, which is how the send tap below
        // reaches sendClickListener.
        input.setCallback(new ChatPage.InputCallback(page));

        // Typing text enables send and, with referral buy on from the start, expands the panel:
        // the referral buy button hides and the expand button shows.
        input.getEtInput().setText("hello");
        assertTrue(send.isEnabled());
        assertTrue(input.expanded);
        assertEquals(View.GONE, input.findViewById(R.id.btnReferralBuy).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.btnExpand).getVisibility());
        send.performClick();
        assertEquals(1, sent[0]);

        // The expand button folds the panel back and brings the referral buy button back.
        input.findViewById(R.id.btnExpand).performClick();
        assertFalse(input.expanded);
        assertEquals(View.VISIBLE, input.findViewById(R.id.btnReferralBuy).getVisibility());

        // With referral buy off, the referral layout is gone and new text no longer expands the
        // panel.
        input.setReferralBuyEnabled(false);
        assertEquals(View.GONE, input.findViewById(R.id.loReferral).getVisibility());
        input.getEtInput().setText("more");
        assertFalse("without referral buy the panel stays as it is", input.expanded);
    }

    @Test
    public void dateRowWeekHeaderAndValidatedField() {
        DatePickerItem item = new DatePickerItem(activity, null);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 7);
        // Shown as a two-digit day, a two-digit month and a four-digit year, separated by slashes.
        item.setSelectedDate(day.getTime());
        assertEquals("07/03/2026", item.dateText.getText().toString());
        // A null date empties the text and reads back as null.
        item.setSelectedDate(null);
        assertEquals("", item.dateText.getText().toString());
        assertNull(item.getSelectedDate());

        WeekDayView week = new WeekDayView(activity, null);
        assertEquals(7, week.getChildCount());
        // The expected label is the calendar's first day of the week, formatted in the app's
        // locale the way the header formats its labels.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        String firstName = new java.text.SimpleDateFormat("EEE", soldelia.price.util.LocaleHelper.getAppLocale()).format(first.getTime());
        assertEquals(firstName, ((TextView) week.getChildAt(0)).getText().toString());

        ValidateAutoCompleteTextView field = new ValidateAutoCompleteTextView(activity, null);
        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // Returning true consumes the delete key before the input method sees it; once the field
        // has text, the key passes through.
        assertTrue("delete on an empty field is swallowed", field.onKeyPreIme(KeyEvent.KEYCODE_DEL, del));
        field.setText("a");
        assertFalse(field.onKeyPreIme(KeyEvent.KEYCODE_DEL, del));
    }
}
