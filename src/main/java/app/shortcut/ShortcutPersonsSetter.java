/*
 * Attaches an array of Person objects to the shortcut being built.
 */
package app.shortcut;

import android.app.Person;
import android.content.pm.ShortcutInfo;

public final class ShortcutPersonsSetter {
   public static void setPersons(final ShortcutInfo.Builder builder, final Person[] persons) {
      builder.setPersons(persons);
   }
}
