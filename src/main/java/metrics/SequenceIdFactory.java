package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;
import storage.SequenceIdStore;

/**
 * Dagger factory that builds a SequenceIdStore over the injected preferences and seeds its maximum
 * sequence id from the saved value.
 */
public final class SequenceIdFactory implements Factory {
  public final Provider<SharedPreferences> preferencesProvider;

  public SequenceIdFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    SequenceIdStore store = new SequenceIdStore(preferences);
    // A missing "sequence_id_max" entry yields 0, so the maximum starts at zero when nothing has
    // been saved yet.
    store.maxSequenceId = preferences.getLong("sequence_id_max", 0);
    return store;
  }
}
