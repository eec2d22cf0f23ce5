// Stand-in for the Snap Kit metrics model CounterMetric (a Wire message), which no registry serves:
// only the members the kit's metrics code calls, encoded by Wire's runtime adapter.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * A named count with its time, built through the Builder and copied back by newBuilder. Unlike
 * Wire-generated classes it overrides neither equals nor hashCode, so two metrics with the same
 * fields compare unequal.
 */
public final class CounterMetric extends Message<CounterMetric, CounterMetric.Builder> {
   public static final ProtoAdapter<CounterMetric> ADAPTER = ProtoAdapter.newMessageAdapter(CounterMetric.class);

   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String name;

   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long count;

   @WireField(tag = 3, adapter = "com.snapchat.kit.sdk.core.metrics.model.Timestamp#ADAPTER")
   public final Timestamp timestamp;

   public CounterMetric(String name, Long count, Timestamp timestamp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.name = name;
      this.count = count;
      this.timestamp = timestamp;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.name = this.name;
      builder.count = this.count;
      builder.timestamp = this.timestamp;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<CounterMetric, Builder> {
      public String name;
      public Long count;
      public Timestamp timestamp;

      public Builder name(String name) {
         this.name = name;
         return this;
      }

      public Builder count(Long count) {
         this.count = count;
         return this;
      }

      public Builder timestamp(Timestamp timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      @Override
      public CounterMetric build() {
         return new CounterMetric(this.name, this.count, this.timestamp, this.buildUnknownFields());
      }
   }
}
