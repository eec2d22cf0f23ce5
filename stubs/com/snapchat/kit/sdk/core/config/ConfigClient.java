// Stand-in for the Snap Kit's config service (com.snapchat.kit.sdk.core.config.ConfigClient, a Retrofit
// interface; no registry serves the kit). metrics.ConfigFactory only creates it through Retrofit;
// nothing in the app calls its endpoints, so it declares none.
package com.snapchat.kit.sdk.core.config;

public interface ConfigClient {
}
