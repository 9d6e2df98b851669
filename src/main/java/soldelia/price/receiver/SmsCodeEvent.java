/*
 * Carries one code string from the receiver to the waiting screen and does nothing else.
 */
package soldelia.price.receiver;

/** The verification code read from an SMS (SMSBroadcastReceiver), for the screen that waits for it. */
public class SmsCodeEvent {
    public final String code;

    public SmsCodeEvent(String code) {
        this.code = code;
    }
}
