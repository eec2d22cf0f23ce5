/*
 * Builds a notification channel with a fixed id and user-visible name at high importance.
 */
package app.di2;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("MODIRUM_CHANNEL_ID", "Acme notification", NotificationManager.IMPORTANCE_HIGH);
    }
}
