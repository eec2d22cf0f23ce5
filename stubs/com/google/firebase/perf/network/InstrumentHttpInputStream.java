// Stand-in for Firebase Performance's InstrumentHttpInputStream (firebase-perf, which no registry
// serves): counts the response bytes read and logs the metric when the stream ends or closes.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InstrumentHttpInputStream extends FilterInputStream {
   private final NetworkRequestMetricBuilder builder;
   private final Timer timer;
   private long bytesRead;
   private boolean logged;

   public InstrumentHttpInputStream(InputStream in, NetworkRequestMetricBuilder builder, Timer timer) {
      super(in);
      this.builder = builder;
      this.timer = timer;
   }

   @Override
   public int read() throws IOException {
      // IOExceptions from the wrapped stream pass straight through here without logging an error
      // metric, unlike the library's stream.
      int value = super.read();
      if (value == -1) {
         finish();
      } else {
         bytesRead++;
      }
      return value;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      int count = super.read(buffer, offset, length);
      if (count == -1) {
         finish();
      } else {
         bytesRead += count;
      }
      return count;
   }

   @Override
   public void close() throws IOException {
      finish();
      super.close();
   }

   private void finish() {
      if (!logged) {
         logged = true;
         builder.setResponsePayloadBytes(bytesRead);
         builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
         builder.build();
      }
   }
}
