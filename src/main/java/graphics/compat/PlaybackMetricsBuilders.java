/*
 * Returns a new PlaybackMetrics.Builder on each call, with no fields set yet.
 */
package graphics.compat;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsBuilders {
   public static PlaybackMetrics.Builder newBuilder() {
      return new PlaybackMetrics.Builder();
   }
}
