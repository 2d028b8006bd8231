package com.daltatec.metropolis.connection;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.ui.activity.MainActivity;

/**
 * The "connection detected" and auto-connect success notifications. They are shown only while
 * enabled: MainActivity disables them while it is in front.
 */
public class ConnectionNotifier {

    private static final int DETECTION_ID = 1;
    private static final int AUTO_CONNECT_ID = 2;
    private static final String CHANNEL_ID = "connection";

    private static boolean enabled = true;

    public static void enableNotifications() {
        enabled = true;
    }

    public static void disableNotifications() {
        enabled = false;
    }

    /**
     * Tapping it opens MainActivity with the hotspot to connect to.
     */
    public static void showConnectionDetectedNotification(Context context, Hotspot hotspot) {
        Intent intent = new Intent(context, MainActivity.class)
                .setAction("ACTION_CONNECTION_DETECTED")
                .putExtra("EXTRA_HOTSPOT", hotspot);
        show(context, DETECTION_ID, "WiFi hotspot detected", hotspot.getSsid(), intent);
    }

    public static void showAutoConnectSuccessNotification(Context context, Hotspot hotspot) {
        show(context, AUTO_CONNECT_ID, "Connected", "Connected to " + hotspot.getSsid(), new Intent(context, MainActivity.class));
    }

    private static void show(Context context, int id, String title, String text, Intent intent) {
        if (!enabled) {
            return;
        }
        NotificationManager manager = getManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Connections", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_grey_hotspot)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    public static void dismissDetectionNotification(Context context) {
        getManager(context).cancel(DETECTION_ID);
    }

    public static void dismissAutoConnectNotification(Context context) {
        getManager(context).cancel(AUTO_CONNECT_ID);
    }

    public static void dismissAllNotifications(Context context) {
        getManager(context).cancelAll();
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
