/*
 * Receives Parse push broadcasts and turns them into notifications and app launches. On receive,
 * getNotification reads the push setting, parses the push data into a ParsePayload kept in a
 * field, and stores any chat unread count. It then builds a notification whose tap rebroadcasts
 * the push as a push-open action, and onPushReceive posts whatever builder comes back. Chat pushes
 * with a room id are posted inside getNotification under one fixed id and return null, so
 * onPushReceive posts nothing for them. When a notification is opened, onPushOpen parses the same
 * data again and starts MainActivity with either the payload URL as its data or the chat payload
 * as an extra.
 */
package soldelia.price.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.ParsePayload;

import soldelia.price.util.AppUtils;
import soldelia.price.util.ChatUnreadStore;
import soldelia.price.util.DisplayUtils;
import soldelia.price.gcm.JsonParser;
import soldelia.price.util.NumberUtils;
import soldelia.price.gcm.PayloadParseException;
import soldelia.price.util.PushPrefs;

public class GCMBroadcastReceiver extends ParsePushBroadcastReceiver {
    PushPrefs settings;
    /**
     * Assigned by getNotification and read back later in the same call to decide whether the push
     * is a chat message.
     */
    ParsePayload payload;


    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);

        Intent i = new Intent(context, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity forward instead of stacking a
        // new one, and NEW_TASK is needed because a receiver's context is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without push data nothing is started, so the open is only tracked.
        if( intent != null && intent.hasExtra(KEY_PUSH_DATA) ){
            String data = intent.getExtras().getString(KEY_PUSH_DATA);
            try{
                JsonParser jp = new JsonParser();
                ParsePayload pp = jp.parse( data , ParsePayload.class );
                // A non-empty URL wins over chat data: MainActivity gets it as the intent data and
                // no chat payload is attached.
                if( DisplayUtils.isNotEmpty( pp.getUrl() ) ){
                    i.setData( Uri.parse(pp.getUrl()) );
                    context.startActivity( i );
                }
                else{
                    if( pp.getIm() != null ){
                        // A room-unread count of "3" gives isGoTo false, while "1", "0" or a value
                        // that falls back to the default 0 gives true.
                        boolean isGoTo = NumberUtils.toInt( pp.getIm().getRoomUnRead(), 0 ) > 1 ? false : true;
                        pp.getIm().setIsGoToRoom(isGoTo);
                        i.putExtra( "ARGS_PUSH_IM", pp.getIm() );
                        context.startActivity( i );
                    }
                    else{
                        context.startActivity( i );
                    }
                }
            }
            catch( PayloadParseException e ){
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Parse 1.17's own onPushReceive builds what getNotification returns without a null check: a
     * dropped push (null) stops here, the others are posted as Parse posts them.
     */
    @Override
    protected void onPushReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = getNotification(context, intent);
        if (builder != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from the current time, so separate pushes show as separate
            // notifications instead of replacing each other.
            manager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive( context, intent );
        System.out.println( "onReceive" );
    }

    @Override
    protected NotificationCompat.Builder getNotification(Context context, Intent intent) {
        System.out.println( "getNotification" );
        settings = PushPrefs.getInstance( context );
        // With pushes switched off, the null return makes onPushReceive post nothing.
        if( !settings.pushEnabled )
            return null;

        String data = "";
        if( intent.hasExtra(KEY_PUSH_DATA) ){
            data = intent.getExtras().getString(KEY_PUSH_DATA);
        }

        NotificationCompat.Builder n = null;

        String title = context.getString(R.string.appName);
        String content = "";

        if( data != null ){
            try{
                JsonParser jp = new JsonParser();
                payload = jp.parse( data , ParsePayload.class );

                // A payload without an alert returns null, so a push with no alert shows no
                // notification.
                if( payload.getAlert() != null ){
                    title = payload.getAlert().getTitle();
                    content = payload.getAlert().getBody();

                    // The chat unread count is saved to ChatUnreadStore before notifyChanged is
                    // called, so the store already holds the new count when the change is
                    // announced.
                    if( payload != null && payload.getIm() != null && DisplayUtils.isNotEmpty(payload.getIm().getUnread()) ){
                        ChatUnreadStore chatUnreadStore = ChatUnreadStore.getInstance( context );
                        chatUnreadStore.setUnread( payload.getIm().getUnread() );
                        chatUnreadStore.save();
                        chatUnreadStore.notifyChanged();
                    }
                }
                else{
                    return n;
                }
            }
            catch( PayloadParseException e ){
                AppUtils.logException(e);
            }
        }

        // Tapping the notification rebroadcasts the original extras under Parse's push-open
        // action, which ParsePushBroadcastReceiver dispatches to onPushOpen with the same push
        // data.
        Intent i = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN);
        if( intent.getExtras() != null )
            i.putExtras( intent.getExtras() );

        // Unique PendingIntent
        int uniqueInt = (int)( System.currentTimeMillis() );
        // PendingIntents that match on action and request code are shared, so with
        // FLAG_UPDATE_CURRENT a fixed code would overwrite the extras of earlier notifications;
        // the time-based code ties each tap to its own push.
        PendingIntent pIntent = PendingIntent.getBroadcast( context, uniqueInt, i, PendingIntent.FLAG_UPDATE_CURRENT );
        Uri defSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context )
                .setSmallIcon( R.drawable.icon_notification )
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle( title )
                .setContentText( content )
                .setSound( defSoundUri )
                .setDefaults( Notification.DEFAULT_ALL )
                .setPriority( Notification.PRIORITY_MAX )
                .setAutoCancel( true );
        mBuilder.setContentIntent( pIntent );

        // Chat pushes with a room id are posted here under the fixed id 161518, so each one
        // replaces the previous chat notification, and n stays null so onPushReceive does not post
        // a second copy.
        boolean hide = payload != null && payload.getIm() != null && DisplayUtils.isNotEmpty(payload.getIm().getRoomId());

        if( hide ){
            if( context != null && payload != null && payload.getIm() != null && settings != null && DisplayUtils.isNotEmpty(payload.getIm().getRoomId()) ){
                int roomUnread = NumberUtils.toInt( payload.getIm().getRoomUnRead(), 0 );
                int chatUnread = NumberUtils.toInt( payload.getIm().getUnread(), 0 );
                // With more than one unread room the text becomes a summary: for a room unread of
                // "2" and a chat unread of "5", the counts 2 and 5 fill the format string, and the
                // locale check picks which of them is passed first.
                if( roomUnread > 1 ){
                    mBuilder.setContentTitle( context.getString(R.string.pr_my_messaging) );
                    if( DisplayUtils.getLocaleCode( context ) != "en_US" )
                        mBuilder.setContentText( context.getString(R.string.pr_im_push_multiple_msg, roomUnread, chatUnread) );
                    else
                        mBuilder.setContentText( context.getString(R.string.pr_im_push_multiple_msg, chatUnread, roomUnread) );

                }
                NotificationManager nManager = (NotificationManager) context.getApplicationContext().getSystemService( Context.NOTIFICATION_SERVICE );
                nManager.notify( 161518, mBuilder.build() );
            }
        }
        else{
            n = mBuilder;
        }

        return n;
    }
}
