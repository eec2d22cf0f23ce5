// Stand-in for the Snap Kit's Wire message of a batch of viewed story snaps, which no registry
// serves: the fields SnapViewMetricsStore sets.
package com.snap.kit.sdk.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import device.DeviceEnvironmentInfo;

import java.util.List;

import okio.ByteString;

public final class SnapKitStorySnapViews extends Message<SnapKitStorySnapViews, SnapKitStorySnapViews.Builder> {
   public static final ProtoAdapter<SnapKitStorySnapViews> ADAPTER = ProtoAdapter.newMessageAdapter(SnapKitStorySnapViews.class);

   @WireField(tag = 1, adapter = "com.snap.kit.sdk.model.SnapKitStorySnapView#ADAPTER", label = WireField.Label.REPEATED)
   public final List<SnapKitStorySnapView> views;
   @WireField(tag = 2, adapter = "device.DeviceEnvironmentInfo#ADAPTER")
   public final DeviceEnvironmentInfo device_environment_info;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String client_id;

   public SnapKitStorySnapViews(List<SnapKitStorySnapView> views, DeviceEnvironmentInfo device_environment_info, String client_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.views = Internal.immutableCopyOf("views", views);
      this.device_environment_info = device_environment_info;
      this.client_id = client_id;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.views = Internal.newMutableList();
      builder.views.addAll(views);
      builder.device_environment_info = device_environment_info;
      builder.client_id = client_id;
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<SnapKitStorySnapViews, Builder> {
      public List<SnapKitStorySnapView> views = Internal.newMutableList();
      public DeviceEnvironmentInfo device_environment_info;
      public String client_id;

      /**
       * Unlike generated Wire code, this setter doesn't check the list for null elements, so they
       * are not rejected here.
       */
      public Builder views(List<SnapKitStorySnapView> views) {
         this.views = views;
         return this;
      }

      public Builder device_environment_info(DeviceEnvironmentInfo device_environment_info) {
         this.device_environment_info = device_environment_info;
         return this;
      }

      public Builder client_id(String client_id) {
         this.client_id = client_id;
         return this;
      }

      @Override
      public SnapKitStorySnapViews build() {
         return new SnapKitStorySnapViews(views, device_environment_info, client_id, buildUnknownFields());
      }
   }
}
