/*
 * Sets a fixed description text on the notification channel passed in.
 */
package app.di2;

import android.app.NotificationChannel;

public final class ChannelDescriber {
    public static void describeChannel(NotificationChannel channel) {
        channel.setDescription("Acme notification channel");
    }
}
