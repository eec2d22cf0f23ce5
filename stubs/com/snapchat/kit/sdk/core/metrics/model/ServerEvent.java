// Stand-in for the Snap Kit metrics model ServerEvent (a Wire message: one business event), which
// no registry serves: the tree's metrics code only queues, saves and sends it, so it carries no
// field of its own here.
package com.snapchat.kit.sdk.core.metrics.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class ServerEvent extends Message<ServerEvent, ServerEvent.Builder> {
   public static final ProtoAdapter<ServerEvent> ADAPTER = ProtoAdapter.newMessageAdapter(ServerEvent.class);

   public ServerEvent(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<ServerEvent, Builder> {
      @Override
      public ServerEvent build() {
         return new ServerEvent(buildUnknownFields());
      }
   }
}
