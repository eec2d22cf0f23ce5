// Stand-in for the Snap Kit metrics model Timestamp (a Wire message), which no registry serves:
// only the members the kit's metrics code calls, encoded by Wire's runtime adapter.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * Seconds and nanoseconds of one moment. Unlike Wire-generated classes it overrides neither equals
 * nor hashCode, so two equal times compare unequal.
 */
public final class Timestamp extends Message<Timestamp, Timestamp.Builder> {
   public static final ProtoAdapter<Timestamp> ADAPTER = ProtoAdapter.newMessageAdapter(Timestamp.class);

   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long seconds;

   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer nanos;

   public Timestamp(Long seconds, Integer nanos, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.seconds = seconds;
      this.nanos = nanos;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.seconds = this.seconds;
      builder.nanos = this.nanos;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<Timestamp, Builder> {
      public Long seconds;
      public Integer nanos;

      public Builder seconds(Long seconds) {
         this.seconds = seconds;
         return this;
      }

      public Builder nanos(Integer nanos) {
         this.nanos = nanos;
         return this;
      }

      @Override
      public Timestamp build() {
         return new Timestamp(this.seconds, this.nanos, this.buildUnknownFields());
      }
   }
}
