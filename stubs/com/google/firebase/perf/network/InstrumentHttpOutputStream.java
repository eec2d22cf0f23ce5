// Stand-in for Firebase Performance's InstrumentHttpOutputStream (firebase-perf, which no registry
// serves): counts the request bytes written into the metric.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class InstrumentHttpOutputStream extends FilterOutputStream {
   private final NetworkRequestMetricBuilder builder;
   private long bytesWritten;

   /**
    * In this stub the timer argument is ignored and no request timing is recorded; only the
    * running byte count goes into the metric.
    */
   public InstrumentHttpOutputStream(OutputStream out, NetworkRequestMetricBuilder builder, Timer timer) {
      super(out);
      this.builder = builder;
   }

   @Override
   public void write(int value) throws IOException {
      out.write(value);
      bytesWritten++;
      builder.setRequestPayloadBytes(bytesWritten);
   }

   @Override
   public void write(byte[] buffer, int offset, int length) throws IOException {
      out.write(buffer, offset, length);
      bytesWritten += length;
      builder.setRequestPayloadBytes(bytesWritten);
   }
}
