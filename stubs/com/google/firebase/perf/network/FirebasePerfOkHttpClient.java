// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (firebase-perf, which no registry
// serves): records an OkHttp response into the request's metric and logs it.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FirebasePerfOkHttpClient {
   private FirebasePerfOkHttpClient() {
   }

   public static void sendNetworkMetric(Response response, NetworkRequestMetricBuilder builder, long startTimeMicros, long responseCompletedTimeMicros) {
      Request request = response.request();
      builder.setUrl(request.url().url().toString());
      builder.setHttpMethod(request.method());
      if (request.body() != null) {
         // Here an IOException from the request body's contentLength is caught and no request size
         // is set; the library's method declares IOException and passes it on.
         try {
            long length = request.body().contentLength();
            if (length != -1) {
               builder.setRequestPayloadBytes(length);
            }
         } catch (java.io.IOException ignored) {
            // the length stays unknown
         }
      }
      ResponseBody body = response.body();
      if (body != null) {
         if (body.contentLength() != -1) {
            builder.setResponsePayloadBytes(body.contentLength());
         }
         if (body.contentType() != null) {
            builder.setResponseContentType(body.contentType().toString());
         }
      }
      builder.setHttpResponseCode(response.code());
      builder.setRequestStartTimeMicros(startTimeMicros);
      builder.setTimeToResponseCompletedMicros(responseCompletedTimeMicros);
      builder.build();
   }
}
