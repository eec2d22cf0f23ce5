// Stand-in for Snap Kit's login state controller (com.snapchat.kit.sdk.core.controller), which no
// registry serves: only the listener the app implements, registers and removes.
package com.snapchat.kit.sdk.core.controller;

public interface LoginStateController {
   void addOnLoginStateChangedListener(OnLoginStateChangedListener listener);

   void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener);

   /** Login state listener of the Snapchat login. */
   interface OnLoginStateChangedListener {
      void onLoginSucceeded();

      void onLoginFailed();

      void onLogout();
   }
}
