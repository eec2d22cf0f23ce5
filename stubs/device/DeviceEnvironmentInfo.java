// Stand-in for the Snap Kit's Wire message describing the device a batch is sent from, which no
// registry serves: the fields SnapViewMetricsStore fills in.
package device;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * Device details whose constructor reads every field straight from the Builder; newBuilder copies
 * them back along with the unknown fields. Unlike Wire-generated classes it overrides neither
 * equals nor hashCode, so two messages with the same fields compare unequal.
 */
public final class DeviceEnvironmentInfo extends Message<DeviceEnvironmentInfo, DeviceEnvironmentInfo.Builder> {
   public static final ProtoAdapter<DeviceEnvironmentInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DeviceEnvironmentInfo.class);

   @WireField(tag = 1, adapter = "device.Platform#ADAPTER")
   public final Platform platform;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String osVersion;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String deviceModel;
   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String cpuArchitecture;
   @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String locale;
   @WireField(tag = 6, adapter = "device.BooleanState#ADAPTER")
   public final BooleanState debuggerState;
   @WireField(tag = 7, adapter = "device.BooleanState#ADAPTER")
   public final BooleanState firstExtraState;
   @WireField(tag = 8, adapter = "device.BooleanState#ADAPTER")
   public final BooleanState secondExtraState;
   @WireField(tag = 9, adapter = "device.BooleanState#ADAPTER")
   public final BooleanState thirdExtraState;

   public DeviceEnvironmentInfo(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.platform = builder.platform;
      this.osVersion = builder.osVersion;
      this.deviceModel = builder.deviceModel;
      this.cpuArchitecture = builder.cpuArchitecture;
      this.locale = builder.locale;
      this.debuggerState = builder.debuggerState;
      this.firstExtraState = builder.firstExtraState;
      this.secondExtraState = builder.secondExtraState;
      this.thirdExtraState = builder.thirdExtraState;
   }

   @Override
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.platform = platform;
      builder.osVersion = osVersion;
      builder.deviceModel = deviceModel;
      builder.cpuArchitecture = cpuArchitecture;
      builder.locale = locale;
      builder.debuggerState = debuggerState;
      builder.firstExtraState = firstExtraState;
      builder.secondExtraState = secondExtraState;
      builder.thirdExtraState = thirdExtraState;
      builder.addUnknownFields(unknownFields());
      return builder;
   }

   public static final class Builder extends Message.Builder<DeviceEnvironmentInfo, Builder> {
      public Platform platform;
      public String osVersion;
      public String deviceModel;
      public String cpuArchitecture;
      public String locale;
      public BooleanState debuggerState;
      public BooleanState firstExtraState;
      public BooleanState secondExtraState;
      public BooleanState thirdExtraState;

      @Override
      public DeviceEnvironmentInfo build() {
         return new DeviceEnvironmentInfo(this, buildUnknownFields());
      }
   }
}
