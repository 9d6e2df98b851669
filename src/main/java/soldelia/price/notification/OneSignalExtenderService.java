/*
 * OneSignal hook that returns true when the push preference is off. That tells OneSignal the
 * notification was handled, so it displays nothing.
 */
package soldelia.price.notification;

import soldelia.price.util.PushPrefs;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class OneSignalExtenderService extends NotificationExtenderService {


    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        PushPrefs config = PushPrefs.getInstance(this);
        return !config.pushEnabled;
    }



}
