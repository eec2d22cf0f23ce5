/*
 * Dagger factory that returns the FirebaseInstallationsApi held by PerfModule, the same object on
 * every call.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.installations.FirebaseInstallationsApi;

/**
 * Provides the second dependency held by {@link PerfModule}.
 */

public final class TransportFactoryProvider implements Factory {
    public final PerfModule module;

    public TransportFactoryProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        FirebaseInstallationsApi transportFactory = module.transportFactory;
        // A null value stored at construction surfaces here as a NullPointerException with this
        // message, not in PerfModule.
        Preconditions.checkNotNull(transportFactory, "Cannot return null from a non-@Nullable @Provides method");
        return transportFactory;
    }
}
