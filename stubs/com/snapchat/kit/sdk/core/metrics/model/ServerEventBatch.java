// Stand-in for the Snap Kit metrics model ServerEventBatch (a Wire message: a batch of business events), which no
// registry serves: only the members the kit's metrics code calls.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * Builder.server_events skips the null-element check that a Wire-generated repeated setter makes,
 * so a null list or a null entry fails only at build(), inside immutableCopyOf.
 */
public final class ServerEventBatch extends Message<ServerEventBatch, ServerEventBatch.Builder> {
   public static final ProtoAdapter<ServerEventBatch> ADAPTER = ProtoAdapter.newMessageAdapter(ServerEventBatch.class);

   @WireField(tag = 1, adapter = "com.snapchat.kit.sdk.core.metrics.model.ServerEvent#ADAPTER", label = WireField.Label.REPEATED)
   public final List<ServerEvent> server_events;

   public ServerEventBatch(List<ServerEvent> server_events, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.server_events = Internal.immutableCopyOf("server_events", server_events);
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.server_events = Internal.newMutableList();
      builder.server_events.addAll(server_events);
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<ServerEventBatch, Builder> {
      public List<ServerEvent> server_events = Internal.newMutableList();

      public Builder server_events(List<ServerEvent> server_events) {
         this.server_events = server_events;
         return this;
      }

      @Override
      public ServerEventBatch build() {
         return new ServerEventBatch(server_events, buildUnknownFields());
      }
   }
}
