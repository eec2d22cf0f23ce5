// Stand-in for the Snap Kit's config service (a Retrofit interface; the kit ships it under the
// scrambled name a_2 and no registry serves the kit). metrics.ConfigFactory only creates it through
// Retrofit; nothing in the app calls its endpoints, so it declares none.
package com.dorberel.kit.sdk.core.config;

public interface a_2 {
}
