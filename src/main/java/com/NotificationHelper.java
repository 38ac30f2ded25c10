/*
 * Builds and posts the single ongoing notification that opens MainActivity when tapped, and
 * cancels it again. createNotification both posts the notification under NOTIFICATION_ID and
 * returns it, so a service can pass the same object to startForeground. removeNotification cancels
 * by that same id, so both methods must keep sharing it. On Android O and later a low-importance
 * channel is created first, named after the title.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MainActivity;

/**
 * The one boost notification, posted under the id that BoostVolumeService runs in the foreground
 * with.
 */
public final class NotificationHelper {
    public static final int NOTIFICATION_ID = 23555;
    private static final String CHANNEL_ID = "boost";

    public static Notification createNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so calling this on
            // every post does no harm; the channel name becomes whichever title was passed last.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before O there are no channels, so the builder without a channel id is used.
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; the intent only
        // launches MainActivity and needs nothing filled in by the system.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the user cannot swipe it away; removeNotification is the way to clear it.
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    public static void removeNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
