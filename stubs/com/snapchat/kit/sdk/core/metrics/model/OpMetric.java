// Stand-in for the Snap Kit metrics model OpMetric (a Wire message: one counter or timer reading),
// which no registry serves: only the members the kit's metrics code calls.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * Pairs a counter reading and a timer reading, either of which may be null. Unlike Wire-generated
 * classes it overrides neither equals nor hashCode, so two metrics with the same fields compare
 * unequal.
 */
public final class OpMetric extends Message<OpMetric, OpMetric.Builder> {
   public static final ProtoAdapter<OpMetric> ADAPTER = ProtoAdapter.newMessageAdapter(OpMetric.class);

   @WireField(tag = 1, adapter = "com.snapchat.kit.sdk.core.metrics.model.CounterMetric#ADAPTER")
   public final CounterMetric counter_metric;

   @WireField(tag = 2, adapter = "com.snapchat.kit.sdk.core.metrics.model.TimerMetric#ADAPTER")
   public final TimerMetric timer_metric;

   public OpMetric(CounterMetric counter_metric, TimerMetric timer_metric, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.counter_metric = counter_metric;
      this.timer_metric = timer_metric;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.counter_metric = this.counter_metric;
      builder.timer_metric = this.timer_metric;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<OpMetric, Builder> {
      public CounterMetric counter_metric;
      public TimerMetric timer_metric;

      public Builder counter_metric(CounterMetric counter_metric) {
         this.counter_metric = counter_metric;
         return this;
      }

      public Builder timer_metric(TimerMetric timer_metric) {
         this.timer_metric = timer_metric;
         return this;
      }

      @Override
      public OpMetric build() {
         return new OpMetric(this.counter_metric, this.timer_metric, this.buildUnknownFields());
      }
   }
}
