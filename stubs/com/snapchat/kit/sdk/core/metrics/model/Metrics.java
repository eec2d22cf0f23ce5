// Stand-in for the Snap Kit metrics model Metrics (a Wire message: a batch of operational metrics), which no
// registry serves: only the members the kit's metrics code calls.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * Builder.metrics skips the null-element check that a Wire-generated repeated setter makes, so a
 * null list or a null entry fails only at build(), inside immutableCopyOf.
 */
public final class Metrics extends Message<Metrics, Metrics.Builder> {
   public static final ProtoAdapter<Metrics> ADAPTER = ProtoAdapter.newMessageAdapter(Metrics.class);

   @WireField(tag = 1, adapter = "com.snapchat.kit.sdk.core.metrics.model.OpMetric#ADAPTER", label = WireField.Label.REPEATED)
   public final List<OpMetric> metrics;

   public Metrics(List<OpMetric> metrics, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.metrics = Internal.immutableCopyOf("metrics", metrics);
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.metrics = Internal.newMutableList();
      builder.metrics.addAll(metrics);
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<Metrics, Builder> {
      public List<OpMetric> metrics = Internal.newMutableList();

      public Builder metrics(List<OpMetric> metrics) {
         this.metrics = metrics;
         return this;
      }

      @Override
      public Metrics build() {
         return new Metrics(metrics, buildUnknownFields());
      }
   }
}
