/*
 * Builds the notification for a recording feature, registering a notification channel first when
 * the platform supports channels. makeRecordNotification calls createNotificationChannel and
 * passes the returned id to the builder on API 26 and above; older releases use the builder that
 * takes no channel.
 */
package com.priratra.globallibs.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.priratra.globallibs.AppInfo;

public class NotificationUtils {

    /**
     * 创建通知渠道（Android 8.0 以下返回 null）
     */
    public static String createNotificationChannel(String channelID, String channelNAME, int level) {
        // On API 26 and above the channel is registered with the system notification service and
        // its id is returned so callers can hand it to Notification.Builder; older releases have
        // no channels, so null comes back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) AppInfo.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelID, channelNAME, level));
            return channelID;
        } else {
            return null;
        }
    }

    public static Notification makeRecordNotification(String title, int pause_record_notifi) {
        String id = "record_channel_ID";
        String name = "record_channel_NAME";
        String channelId = createNotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(AppInfo.appContext, channelId);
        } else {
            builder = new Notification.Builder(AppInfo.appContext);
        }
        builder.setContentTitle(title);
        builder.setTicker(title);
        // The int argument is used as the small icon resource id.
        builder.setSmallIcon(pause_record_notifi);
        Notification notification = builder.build();
        // Set after build() so the flag sits on the finished notification; FLAG_NO_CLEAR keeps it
        // from being removed by a clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
