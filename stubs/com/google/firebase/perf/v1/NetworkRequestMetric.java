// Stand-in for Firebase Performance's NetworkRequestMetric proto (firebase-perf, which no registry
// serves): the fields NetworkRequestMetricBuilder sets, as a plain value.
package com.google.firebase.perf.v1;

public final class NetworkRequestMetric {
   public String url;
   public String httpMethod;
   public int httpResponseCode;
   public boolean hasHttpResponseCode;
   public String responseContentType;
   public long requestPayloadBytes = -1;
   public long responsePayloadBytes = -1;
   public long clientStartTimeUs;
   public long timeToResponseInitiatedUs;
   public long timeToResponseCompletedUs;
   public boolean networkClientError;
}
