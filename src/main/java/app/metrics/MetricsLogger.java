/*
 * Sends named timer values to the injected sink as OpMetric events and keeps a counter per name in
 * memory.
 */
package app.metrics;

import androidx.annotation.NonNull;

import com.snapchat.kit.sdk.core.metrics.model.OpMetric;

import java.util.HashMap;
import java.util.Random;

import metrics.MetricsEventSink;
import metrics.MetricsFactory;

public final class MetricsLogger {
   public static final String keyPrefix = "".replace('.', '_');
   /**
    * Maps each name to a Long count and is written only while holding the instance lock in
    * increment.
    */
   public final HashMap counts = new HashMap();
   public final MetricsEventSink<OpMetric> sender;

   public MetricsLogger(MetricsEventSink<OpMetric> sender, Random random) {
      this.sender = sender;
   }

   /**
    * Builds a timer metric from the value and a formatted name and pushes it to the sink at once;
    * nothing is batched here.
    */
   public final void report(long value, @NonNull String name) {
      OpMetric metric = MetricsFactory.timerMetric(value, String.format("", keyPrefix, name));
      this.sender.push(metric);
   }

   /**
    * Synchronized so two threads incrementing one name can't lose an update. The first call for a
    * name seeds it with 0 and then adds 1, so after two calls the count is 2.
    */
   public final synchronized void increment(@NonNull String name) {
      if (!this.counts.containsKey(name)) {
         this.counts.put(name, 0L);
      }

      HashMap counts = this.counts;
      counts.put(name, (Long)counts.get(name) + 1L);
   }
}
