// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (firebase-perf, which no registry
// serves): collects one request's metric and logs it to the TransportManager on build().
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.NetworkRequestMetric;

public final class NetworkRequestMetricBuilder {
   private final TransportManager transportManager;
   private final NetworkRequestMetric metric = new NetworkRequestMetric();

   private NetworkRequestMetricBuilder(TransportManager transportManager) {
      this.transportManager = transportManager;
   }

   public static NetworkRequestMetricBuilder builder(TransportManager transportManager) {
      return new NetworkRequestMetricBuilder(transportManager);
   }

   public NetworkRequestMetricBuilder setUrl(String url) {
      metric.url = url;
      return this;
   }

   public NetworkRequestMetricBuilder setHttpMethod(String method) {
      metric.httpMethod = method;
      return this;
   }

   public NetworkRequestMetricBuilder setHttpResponseCode(int code) {
      metric.httpResponseCode = code;
      metric.hasHttpResponseCode = true;
      return this;
   }

   public boolean hasHttpResponseCode() {
      return metric.hasHttpResponseCode;
   }

   public NetworkRequestMetricBuilder setResponseContentType(String contentType) {
      metric.responseContentType = contentType;
      return this;
   }

   public NetworkRequestMetricBuilder setRequestPayloadBytes(long bytes) {
      metric.requestPayloadBytes = bytes;
      return this;
   }

   public NetworkRequestMetricBuilder setResponsePayloadBytes(long bytes) {
      metric.responsePayloadBytes = bytes;
      return this;
   }

   public NetworkRequestMetricBuilder setRequestStartTimeMicros(long micros) {
      metric.clientStartTimeUs = micros;
      return this;
   }

   public NetworkRequestMetricBuilder setTimeToResponseInitiatedMicros(long micros) {
      metric.timeToResponseInitiatedUs = micros;
      return this;
   }

   public NetworkRequestMetricBuilder setTimeToResponseCompletedMicros(long micros) {
      metric.timeToResponseCompletedUs = micros;
      return this;
   }

   public NetworkRequestMetricBuilder setNetworkClientErrorReason() {
      metric.networkClientError = true;
      return this;
   }

   /**
    * Unlike the library's immutable proto, the same mutable metric is logged and returned, so
    * setter calls after build() change the entry already held by the TransportManager.
    */
   public NetworkRequestMetric build() {
      transportManager.log(metric);
      return metric;
   }
}
