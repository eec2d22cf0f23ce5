// Stand-in for the Snap Kit's Wire enum of a device flag's state, which no registry serves.
package device;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BooleanState implements WireEnum {
   NONE(0),
   TRUE(1),
   FALSE(2);

   public static final ProtoAdapter<BooleanState> ADAPTER = ProtoAdapter.newEnumAdapter(BooleanState.class);

   private final int value;

   BooleanState(int value) {
      this.value = value;
   }

   public static BooleanState fromValue(int value) {
      for (BooleanState state : values()) {
         if (state.value == value) {
            return state;
         }
      }
      return null;
   }

   @Override
   public int getValue() {
      return value;
   }
}
