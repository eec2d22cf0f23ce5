// Stand-in for Snap Kit's core entry point (com.snapchat.kit.sdk.SnapKit: the kit's shared
// component, made once), which no registry serves. The app builds and reads the instance itself,
// as R8 inlined the kit's getComponent into it, so the instance, constructor and component are open.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType;

public class SnapKit {
   public static SnapKit instance;
   public final SnapKitComponent component;

   public SnapKit(Context context, SnapKitInitType initType) {
      this.component = new Component();
   }

   static synchronized SnapKitComponent getComponent(Context context) {
      if (instance == null) {
         instance = new SnapKit(context.getApplicationContext(), SnapKitInitType.INIT_TYPE_FEATURE);
      }
      return instance.component;
   }

   private static final class Component implements SnapKitComponent {
      private final wk.KitLoginStateController loginStateController = new wk.KitLoginStateController();
      private final pk.KitAuthTokenManager authTokenManager = new pk.KitAuthTokenManager(loginStateController);

      @Override
      public wk.KitLoginStateController loginStateController() {
         return loginStateController;
      }

      @Override
      public pk.KitAuthTokenManager authTokenManager() {
         return authTokenManager;
      }
   }
}
