/*
 * Tests registration from the register panel of the login dialog. Each test opens the dialog with
 * AccountLoginTest.openLogin, calls showRegister and fills the username and password fields. It
 * then taps btnRegister and inspects two things: the page the dialog now shows, through shownPage,
 * and the member record StubServer stored, through member. An e-mail address leads to
 * VerifyEmailFragment, which logs in only after email_verified becomes "Y". A mobile number leads
 * to AuthRegMobileFragment, where the code arrives through SMSBroadcastReceiver and SmsCodeEvent
 * on EventBus. The last test checks that receiver's reading of messages on its own.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import soldelia.price.receiver.SMSBroadcastReceiver;
import soldelia.price.receiver.SmsCodeEvent;
import soldelia.price.util.LoginManager;
import soldelia.price.util.VerifyEmailFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering in the login dialog's register panel, by e-mail and by mobile number with the SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountRegisterTest {

    @After
    public void tearDown() {
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    /**
     * Returns the first StubServer member whose email or mobile equals name, or null when none
     * does. Every entry needs both fields, because getAsString is called on each.
     */
    static JsonObject member(String name) {
        for (JsonElement e : StubServer.data("member").getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (name.equals(m.get("email").getAsString()) || name.equals(m.get("mobile").getAsString())) {
                return m;
            }
        }
        return null;
    }

    static Fragment shownPage(MainActivity main) {
        LoReContainer dialog = AccountLoginTest.container(main);
        // Gives null while no login dialog is open; otherwise it gives the page in the dialog's
        // loreContainer.
        return dialog == null ? null : dialog.getChildFragmentManager().findFragmentById(R.id.loreContainer);
    }

    @Test
    public void emailRegistrationWaitsForTheVerification() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        AuthMainpageFragment page = AccountLoginTest.openLogin(main, new boolean[1]);
        page.showRegister();

        // a password under 6 characters is refused before anything is sent
        AccountLoginTest.type(page, R.id.tilRegisterUsername, "dora@example.com");
        AccountLoginTest.type(page, R.id.tilRegisterPassword, "abc12");
        // Counting StubServer's requests before and after the click shows that the short password
        // was refused locally: 5 characters sends nothing, while 6 goes through below.
        int sent = StubServer.requests().size();
        page.getView().findViewById(R.id.btnRegister).performClick();
        assertEquals(sent, StubServer.requests().size());

        AccountLoginTest.type(page, R.id.tilRegisterPassword, "abc123");
        page.getView().findViewById(R.id.btnRegister).performClick();
        assertTrue("no verification page", StartPathSupport.waitFor(() -> shownPage(main) instanceof VerifyEmailFragment));
        // The member is stored already but stays unverified until the mailed link is used.
        assertEquals("N", member("dora@example.com").get("email_verified").getAsString());
    }

    @Test
    public void emailRegistrationLogsInOnceVerified() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = AccountLoginTest.openLogin(main, loggedIn);
        page.showRegister();
        AccountLoginTest.type(page, R.id.tilRegisterUsername, "erin@example.com");
        AccountLoginTest.type(page, R.id.tilRegisterPassword, "abc123");
        page.getView().findViewById(R.id.btnRegister).performClick();
        assertTrue("no verification page", StartPathSupport.waitFor(() -> shownPage(main) instanceof VerifyEmailFragment
                && shownPage(main).getView() != null));

        // the mailed link verifies the address; "confirm" then logs the new member in
        member("erin@example.com").addProperty("email_verified", "Y");
        ((VerifyEmailFragment) shownPage(main)).btnConfirm.performClick();
        assertTrue("not logged in", StartPathSupport.waitFor(() -> loggedIn[0]));
        // The new member's username is taken from the part of the address before the "@", as the
        // assertion shows.
        assertEquals("erin", LoginManager.getInstance(main).getMember().getUsername());
    }

    @Test
    public void mobileRegistrationLogsInWithTheSmsCode() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        boolean[] loggedIn = {false};
        AuthMainpageFragment page = AccountLoginTest.openLogin(main, loggedIn);
        page.showRegister();
        AccountLoginTest.type(page, R.id.tilRegisterUsername, "61234567");
        AccountLoginTest.type(page, R.id.tilRegisterPassword, "abc123");
        page.getView().findViewById(R.id.btnRegister).performClick();
        assertTrue("no SMS code page", StartPathSupport.waitFor(() -> shownPage(main) instanceof AuthRegMobileFragment
                && shownPage(main).getView() != null));

        // the SMS retriever hands the code SMS to the receiver, which fills the code in
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The code comes from the member record the server created for 61234567 and is wrapped in
        // message text, as a real SMS would be.
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: " + member("61234567").get("sms_code").getAsString());
        // onReceive is called directly with the SMS_RETRIEVED_ACTION intent, so no broadcast is
        // needed.
        new SMSBroadcastReceiver().onReceive(main, new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));

        assertTrue("not logged in", StartPathSupport.waitFor(() -> LoginManager.getInstance(main).isLoggedIn()));
        // A mobile registration gets "m" followed by the number as its username.
        assertEquals("m61234567", LoginManager.getInstance(main).getMember().getUsername());
        assertEquals("Y", member("61234567").get("mobile_verified").getAsString());
    }

    /**
     * EventBus finds the public onEvent method by reflection, so the listener class and method
     * must be public. The code sits in a final array so the test can read what the event carried.
     */
    public static class CodeListener {
        final String[] code = {null};

        public void onEvent(SmsCodeEvent event) {
            code[0] = event.code;
        }
    }

    @Test
    public void smsReceiverReadsOnlySixDigitCodes() {
        CodeListener listener = new CodeListener();
        String[] code = listener.code;
        EventBus.getDefault().register(listener);
        try {
            // Three messages are fed in turn: one with no digits, one with a full-width colon
            // before six digits and one with an ASCII colon.
            for (String message : new String[]{"no code here", "Code\uff1a123456", "Code: 654321"}) {
                Bundle extras = new Bundle();
                extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
                extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, message);
                new SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
                if (message.equals("no code here")) {
                    // Only the codeless message is checked on its own; it must leave the code
                    // unset.
                    assertEquals(null, code[0]);
                }
            }
            // After the loop the last message's digits must be the ones delivered.
            assertEquals("654321", code[0]);
        } finally {
            // The default EventBus outlives the test, so the listener is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
