/*
 * Listens for SMS Retriever broadcasts, pulls a six-digit code out of a successfully retrieved
 * message, and posts it as an SmsCodeEvent on the default EventBus. A full-width colon pattern is
 * tried first, and an ASCII colon pattern is tried only if that finds nothing.
 */
package soldelia.price.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import soldelia.price.receiver.SmsCodeEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import de.greenrobot.event.EventBus
import java.util.regex.Pattern

class SMSBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Only a SUCCESS status is handled, and any other status is ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    var code = ""
                    // Matches a full-width colon directly followed by six digits, with no boundary
                    // after them, so "：1234567" yields 123456.
                    val pattern = Pattern.compile("\uff1a([0-9]{6})")
                    val matcher = pattern.matcher(message)
                    // Each match overwrites code, so the last one wins: "：111111 … ：222222" gives
                    // 222222.
                    while(matcher.find()){
                        try{
                            code = matcher.group(1)
                        }catch (e: Exception){}
                    }
                    if(TextUtils.isEmpty(code)){
                        // Needs exactly one whitespace character after the ASCII colon: "code:
                        // 482913" yields 482913, but "code:482913" does not match.
                        val pattern2 = Pattern.compile(":\\s([0-9]{6})")
                        val matcher2 = pattern2.matcher(message)
                        while(matcher2.find()){
                            try{
                                code = matcher2.group(1)
                            }catch (e: Exception){}
                        }
                    }
                    // An event is posted only when either pattern found a code.
                    if(!TextUtils.isEmpty(code)){
                        EventBus.getDefault().post(SmsCodeEvent(code))
                    }
                }
            }
        }
    }
}
