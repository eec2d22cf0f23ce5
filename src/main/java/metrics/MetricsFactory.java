package metrics;

import androidx.annotation.NonNull;
import com.snapchat.kit.sdk.core.metrics.model.CounterMetric;
import com.snapchat.kit.sdk.core.metrics.model.OpMetric;
import com.snapchat.kit.sdk.core.metrics.model.TimerMetric;
import com.snapchat.kit.sdk.core.metrics.model.Timestamp;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that build operational metric messages stamped with the current wall-clock time:
 * either a counter with a count of one, or a timer carrying a given latency.
 */
public final class MetricsFactory {
  public static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);
  public static final int NANOS_PER_MILLI = (int) TimeUnit.MILLISECONDS.toNanos(1);

  public static Timestamp now() {
    final long current = System.currentTimeMillis();
    final long seconds = current / MILLIS_PER_SECOND;
    // Splits epoch milliseconds into whole seconds and leftover nanoseconds. For example, 5123 ms
    // gives seconds 5 and nanos 123 × 1000000 = 123000000. The largest possible value is
    // 999000000, so the int cannot overflow.
    final int nanos = (int) (current % MILLIS_PER_SECOND) * NANOS_PER_MILLI;
    return new Timestamp.Builder().seconds(seconds).nanos(nanos).build();
  }

  @NonNull
  public static OpMetric counterMetric(String name) {
    // Each counter metric reports a single occurrence, so one is built per counted event.
    return new OpMetric.Builder()
        .counter_metric(
            new CounterMetric.Builder().name(name).count(1L).timestamp(now()).build())
        .build();
  }

  @NonNull
  public static OpMetric timerMetric(long latencyMillis, String name) {
    return new OpMetric.Builder()
        .timer_metric(
            new TimerMetric.Builder().name(name).latency_millis(latencyMillis).timestamp(now()).build())
        .build();
  }
}
