// Stand-in for the Snap Kit metrics model SnapKitInitType (how the kit was started), which no
// registry serves: only the constant the app and the kit's code use.
package com.snapchat.kit.sdk.core.metrics.model;

public enum SnapKitInitType {
   INIT_TYPE_FEATURE
}
