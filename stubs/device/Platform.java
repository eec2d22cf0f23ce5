// Stand-in for the Snap Kit's Wire enum of the device platform, which no registry serves.
package device;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Platform implements WireEnum {
   ANDROID(1);

   public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

   private final int value;

   Platform(int value) {
      this.value = value;
   }

   public static Platform fromValue(int value) {
      return value == 1 ? ANDROID : null;
   }

   @Override
   public int getValue() {
      return value;
   }
}
