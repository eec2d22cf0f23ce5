// Stand-in for the Snap Kit's sequence-id store, which no registry serves: the kit's preferences
// and the highest sequence id handed out, which SequenceIdFactory reads back on creation.
package storage;

import android.content.SharedPreferences;

public final class SequenceIdStore {
   public final SharedPreferences preferences;
   public long maxSequenceId;

   public SequenceIdStore(SharedPreferences preferences) {
      this.preferences = preferences;
   }
}
