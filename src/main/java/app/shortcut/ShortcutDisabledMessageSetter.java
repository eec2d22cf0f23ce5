/*
 * Sets the message that the ShortcutInfo builder stores for display while the shortcut is
 * disabled.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutDisabledMessageSetter {
   public static void setDisabledMessage(final ShortcutInfo.Builder builder, final CharSequence disabledMessage) {
      builder.setDisabledMessage(disabledMessage);
   }
}
