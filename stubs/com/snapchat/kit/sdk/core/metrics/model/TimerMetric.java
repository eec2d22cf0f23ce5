// Stand-in for the Snap Kit metrics model TimerMetric (a Wire message), which no registry serves:
// only the members the kit's metrics code calls, encoded by Wire's runtime adapter.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * A named latency in milliseconds with its time, built through the Builder and copied back by
 * newBuilder. Unlike Wire-generated classes it overrides neither equals nor hashCode, so two
 * metrics with the same fields compare unequal.
 */
public final class TimerMetric extends Message<TimerMetric, TimerMetric.Builder> {
   public static final ProtoAdapter<TimerMetric> ADAPTER = ProtoAdapter.newMessageAdapter(TimerMetric.class);

   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String name;

   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long latency_millis;

   @WireField(tag = 3, adapter = "com.snapchat.kit.sdk.core.metrics.model.Timestamp#ADAPTER")
   public final Timestamp timestamp;

   public TimerMetric(String name, Long latency_millis, Timestamp timestamp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.name = name;
      this.latency_millis = latency_millis;
      this.timestamp = timestamp;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.name = this.name;
      builder.latency_millis = this.latency_millis;
      builder.timestamp = this.timestamp;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<TimerMetric, Builder> {
      public String name;
      public Long latency_millis;
      public Timestamp timestamp;

      public Builder name(String name) {
         this.name = name;
         return this;
      }

      public Builder latency_millis(Long latency_millis) {
         this.latency_millis = latency_millis;
         return this;
      }

      public Builder timestamp(Timestamp timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      @Override
      public TimerMetric build() {
         return new TimerMetric(this.name, this.latency_millis, this.timestamp, this.buildUnknownFields());
      }
   }
}
