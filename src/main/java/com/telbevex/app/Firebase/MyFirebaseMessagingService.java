/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * first takes the title and body from the notification payload. It then overrides them from a
 * "data" object parsed out of the data map's string form, and calls noti with the app logo as the
 * picture. noti posts one notification, then builds a second high-priority big-text one on channel
 * "notify_001" and posts it under the same id, so the second replaces the first. Title, body and
 * type are fields shared across calls and are never cleared, so a message that lacks them shows
 * the previous values.
 */
package com.telbevex.app.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telbevex.app.Activity.NotificationActivity;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public Bitmap largeIcon;
    public String messageId;
    public String body;
    public String extraText = "";
    /**
     * Default title, shown until a message supplies one.
     */
    public String title = "Sports Inning";
    /**
     * Stays empty until a data payload parses. After that it is "Notification", and noti picks the
     * big-picture layout for this and every later message.
     */
    public String notificationType = "";
    /**
     * Holds the id of the last posted notification, which the second, big-text notification
     * reuses.
     */
    public int notificationId = 0;

    /**
     * Both notifications open NotificationActivity when tapped. The picture is used only by the
     * big-picture branch.
     */
    public void noti(String text, String title, Bitmap picture, String notificationType) {

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated to this intent. FLAG_IMMUTABLE stops the system from filling in
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification;
        long when = System.currentTimeMillis();

        // The decision uses the field, not the parameter
        if (!this.notificationType.equals("")) {
            // A non-empty type gives the big-picture style: the passed bitmap is shown expanded,
            // with the text as its summary.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_notification_iconn)
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(picture)
                            .setSummaryText(text))
                    .build();
        } else {
            // An empty type gives a plain title-and-text notification with the app logo as the
            // small icon.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.app_logo_new)
                    .setWhen(when)
                    .setAutoCancel(true)
                    .build();
        }


        notification.flags |= Notification.FLAG_AUTO_CANCEL;


        // use all default characteristics
        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;

        // Ids are drawn from the full non-negative int range, so a new message rarely gets the id
        // of an older one that is still shown.
        int id = new Random().nextInt(Integer.MAX_VALUE);
        // Kept so the second post below can use the same id.
        notificationId = id;
        // Post the notification
        mNotificationManager.notify(id, notification);


        // The second builder is tied to channel "notify_001". On Android 8.0 and later that
        // channel is created further down, before this notification is posted.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "notify_001");

        // Same request code and intent as contentIntent, so this resolves to that same shared
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(text);

        Log.i("FCM Message", String.valueOf(text));

        Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.app_logo_new);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setLargeIcon(icon);
        mBuilder.setSmallIcon(R.drawable.ic_notification_iconn);
        mBuilder.setContentTitle(title);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setStyle(bigText);
        mBuilder.setAutoCancel(true);

        mBuilder.setContentText(text).build();

        String channelId = "notify_001";
        // Channels exist only from API 26. Creating a channel whose id already exists leaves its
        // importance unchanged, so this call can repeat for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, "Notification Channel", importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The id is the same one used for the first post, so this big-text notification takes the
        // place of the one posted above instead of adding a second entry.
        mNotificationManager.notify(notificationId, mBuilder.build());

    }

    /**
     * Runs for each delivered message. Notification-payload values are read first. If the data
     * payload parses, it then overrides the title and body.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("FCM Service1", "From: " + remoteMessage.getFrom());
        Log.i("Received notification", remoteMessage.toString());
        System.out.println("From: " + remoteMessage.getFrom());
        messageId = remoteMessage.getMessageId();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.i("FCM Service2", "Message data payload: " + remoteMessage.getData());

        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.i("FCM Service3", "Message Notification Body: " + remoteMessage.getNotification().getTitle());
            body = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
        }

        Log.i("mess", remoteMessage.getData().toString());
        System.out.println("mess  " + remoteMessage.getData().toString());
        // What gets parsed is the data map's toString form. The code expects it to yield an object
        // with a "data" key holding "title" and "message".
        String s = remoteMessage.getData().toString();
        Log.i("FCM Service", s);

        try {
            // A missing "data", "title" or "message", or text that does not parse, lands in the
            // catch. Fields assigned before the failing lookup keep their new values: the title
            // updates even when "message" is missing.
            JSONObject json = new JSONObject(s);

            JSONObject data = json.getJSONObject("data");
            title = data.getString("title");
            body = data.getString("message");

            // Reached only when both keys were found. From then on, noti uses the big-picture
            // layout.
            notificationType = "Notification";


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("FCM Service4", "Message Notification Body: " + body);
        Log.i("FCM Service5", "Message Notification Body: " + extraText);
        Log.i("FCM Service6", "Message Notification Body: " + notificationType);

        // The app logo is passed as the big picture, so the expanded layout shows the logo rather
        // than an image from the message.
        largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_logo_new);
        noti(body, title, largeIcon, notificationType);

    }

    /**
     * Writes each refreshed token straight into the user session through handleNewToken.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("FCM Service", "Refreshed token: " + refreshedToken);


        handleNewToken(refreshedToken);
    }

    /**
     * Builds a new UserSessionManager on every call instead of keeping one in a field.
     */
    public final void handleNewToken(String token) {
        new UserSessionManager(this).setNotificationToken(token);
    }
}
