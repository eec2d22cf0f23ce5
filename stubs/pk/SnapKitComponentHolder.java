// Stand-in for the Snap Kit login kit's shared component as SnapLoginFragment names it (the kit's
// SnapKit, here with the event dispatcher of SnapLoginFragment's listener, which has no public kit
// type); no registry serves the kit: only the members the app calls.
package pk;

import android.content.Context;

import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType;

import javax.inject.Provider;

import wk.OAuthEventDispatcher;

public class SnapKitComponentHolder {
   public static SnapKitComponentHolder instance;

   final OAuthEventDispatcher dispatcher = new OAuthEventDispatcher();

   /** Gives the event dispatcher (wk.OAuthEventDispatcher). */
   public final Provider<Object> controllerProvider = () -> dispatcher;

   public SnapKitComponentHolder(Context context, SnapKitInitType initType) {
   }

   static synchronized SnapKitComponentHolder get(Context context) {
      if (instance == null) {
         instance = new SnapKitComponentHolder(context.getApplicationContext(), SnapKitInitType.INIT_TYPE_FEATURE);
      }
      return instance;
   }
}
