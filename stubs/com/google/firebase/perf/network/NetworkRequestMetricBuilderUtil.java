// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (firebase-perf, which no
// registry serves): logs a request that failed before a response.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public final class NetworkRequestMetricBuilderUtil {
   private NetworkRequestMetricBuilderUtil() {
   }

   public static void logError(NetworkRequestMetricBuilder builder) {
      if (!builder.hasHttpResponseCode()) {
         builder.setNetworkClientErrorReason();
      }
      builder.build();
   }
}
