/*
 * Dagger factory that builds a new MetricsLogger on each get(). Each call pulls a fresh sink and
 * Random from its two providers. The factory caches nothing itself, so sharing one logger needs an
 * outer wrapper such as DoubleCheck.
 */
package app.metrics;

import com.snapchat.kit.sdk.core.metrics.model.OpMetric;

import java.util.Random;

import javax.inject.Provider;

import metrics.MetricsEventSink;

import dagger.internal.Factory;

public final class OpMetricReporterFactory implements Factory {
   public final Provider<Random> randomProvider;
   public final Provider<MetricsEventSink<OpMetric>> senderProvider;

   public OpMetricReporterFactory(Provider<MetricsEventSink<OpMetric>> senderProvider, Provider<Random> randomProvider) {
      this.senderProvider = senderProvider;
      this.randomProvider = randomProvider;
   }

   @Override
   public final Object get() {
      return new MetricsLogger(this.senderProvider.get(), this.randomProvider.get());
   }
}
