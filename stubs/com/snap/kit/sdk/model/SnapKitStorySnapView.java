// Stand-in for the Snap Kit's Wire message of one viewed story snap, which no registry serves: the
// tree's metrics code only queues, saves and sends it, so it carries no field of its own here.
package com.snap.kit.sdk.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class SnapKitStorySnapView extends Message<SnapKitStorySnapView, SnapKitStorySnapView.Builder> {
   public static final ProtoAdapter<SnapKitStorySnapView> ADAPTER = ProtoAdapter.newMessageAdapter(SnapKitStorySnapView.class);

   public SnapKitStorySnapView(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<SnapKitStorySnapView, Builder> {
      @Override
      public SnapKitStorySnapView build() {
         return new SnapKitStorySnapView(buildUnknownFields());
      }
   }
}
