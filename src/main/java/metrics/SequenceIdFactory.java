package metrics;

import android.content.SharedPreferences;
import storage.SequenceIdStore;

public final class SequenceIdFactory implements rl.c_2 {
  public final ay.a_2<SharedPreferences> preferencesProvider;

  public SequenceIdFactory(ay.a_2<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    SequenceIdStore store = new SequenceIdStore(preferences);
    // The stored maximum defaults to 0 when no maximum has been saved yet.
    store.maxSequenceId = preferences.getLong("sequence_id_max", 0);
    return store;
  }
}
