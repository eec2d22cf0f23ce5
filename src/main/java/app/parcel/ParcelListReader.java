/*
 * Holds two unrelated helpers: a static step that reads one Parcel item into a list, and a
 * callback that forwards to a SessionListener.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.listeners4.SessionListener;

import events.ViewCallbacks;

public final class ParcelListReader implements ViewCallbacks.ValueCallback {

   public ParcelListReader(SessionListener.EventDetails details, int value) {
   }

   /**
    * Reads one object with the creator at the parcel's current position, appends it to the list
    * and returns offset + step (offset 8 with step 4 gives 12). The offset does not set the
    * parcel's position.
    */
   public static int addParcelItem(Parcelable.Creator creator, Parcel parcel, ArrayList list, int offset, int step) {
      list.add(creator.createFromParcel(parcel));
      return offset + step;
   }

   @Override
   public void invoke(Object target) {
      // The target must be a SessionListener, or a ClassCastException is thrown. onEvent runs
      // before onStateEvent.
      SessionListener listener = (SessionListener) target;
      listener.onEvent();
      listener.onStateEvent();
   }
}
