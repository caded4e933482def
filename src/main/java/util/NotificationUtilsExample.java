/*
 * Wraps a Context to build notifications on a single channel. On API 26 and later the constructor
 * registers that channel, and getNotification1 returns a builder bound to it. The
 * NotificationManager is looked up on first use and cached in manager.
 */
package util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationUtilsExample extends ContextWrapper {

    public static final String CHANNEL_ID = "com.norbebex.book.ONE";
    public static final String CHANNEL_NAME = "Channel One";

    private NotificationManager manager;

    public NotificationUtilsExample(Context base) {
        super(base);
        // Notification channels exist only from API 26 on, so below that level the constructor
        // creates none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannels() {
        // Registering the same channel id again does not add a second channel, so building this
        // wrapper more than once is allowed.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        getManager().createNotificationChannel(channel);
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getNotification1(String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setAutoCancel(true);
    }
}
