package perf.di;

import pe.i_2;

/**
 * Provides the fourth dependency held by {@link PerfModule}.
 */

public final class LazyTransportProvider implements rl.c_2 {
    public final PerfModule module;

    public LazyTransportProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Returns the wrapper held in remoteConfigProvider, despite this class's name.
        hi.b_2<i_2> remoteConfigProvider = module.remoteConfigProvider;
        rl.e_2.b(remoteConfigProvider, "Cannot return null from a non-@Nullable @Provides method");
        return remoteConfigProvider;
    }
}
