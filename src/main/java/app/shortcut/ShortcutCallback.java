/*
 * Abstract callback with three hooks, for start, completion and cancellation, each allowed on any
 * thread. A nested implementation makes all three do nothing, for use where a callback is required
 * but no reaction is wanted.
 */
package app.shortcut;

import androidx.annotation.AnyThread;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ShortcutCallback<T> {
   @AnyThread
   public abstract void onCancel();

   @AnyThread
   public abstract void onComplete();

   @AnyThread
   public abstract void onStart();

   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public static final class NoOpCallback extends ShortcutCallback<Void> {

      @Override
      public final void onCancel() {
      }

      @Override
      public final void onComplete() {
      }

      @Override
      public final void onStart() {
      }
   }
}
