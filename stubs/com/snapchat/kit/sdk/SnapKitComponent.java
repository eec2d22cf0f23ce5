// Stand-in for Snap Kit's component (com.snapchat.kit.sdk.SnapKitComponent), which no registry
// serves: only the login state controller and token manager that the app reads.
package com.snapchat.kit.sdk;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;

public interface SnapKitComponent {
   LoginStateController loginStateController();

   AuthTokenManager authTokenManager();
}
