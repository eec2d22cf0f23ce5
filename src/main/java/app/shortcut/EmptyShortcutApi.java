/*
 * Holds one static method that does nothing when called.
 */
package app.shortcut;

public final class EmptyShortcutApi {
   public static void noOp() {
   }
}
