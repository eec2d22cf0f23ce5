/*
 * Dagger factory that returns PerfModule's TransportFactory provider unresolved, so callers obtain
 * the TransportFactory through its get() when they need it.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.inject.Provider;

import com.google.android.datatransport.TransportFactory;

/**
 * Provides the fourth dependency held by {@link PerfModule}.
 */

public final class LazyTransportProvider implements Factory {
    public final PerfModule module;

    public LazyTransportProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Whatever the field is called, it holds the Provider of TransportFactory stored in
        // PerfModule.
        Provider<TransportFactory> remoteConfigProvider = module.remoteConfigProvider;
        Preconditions.checkNotNull(remoteConfigProvider, "Cannot return null from a non-@Nullable @Provides method");
        return remoteConfigProvider;
    }
}
