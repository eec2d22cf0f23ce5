/*
 * Dagger factory that returns PerfModule's RemoteConfigComponent provider itself rather than a
 * component, so callers obtain the component later through its get().
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.inject.Provider;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * Provides the third dependency held by {@link PerfModule}.
 */

public final class LazySettingsProvider implements Factory {
    public final PerfModule module;

    public LazySettingsProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Provider<RemoteConfigComponent> settingsProvider = module.settingsProvider;
        // Only the provider is null-checked; what its get() later returns is not checked here.
        Preconditions.checkNotNull(settingsProvider, "Cannot return null from a non-@Nullable @Provides method");
        return settingsProvider;
    }
}
