package perf.di;

/**
 * Provides the second dependency held by {@link PerfModule}.
 */

public final class TransportFactoryProvider implements rl.c_2 {
    public final PerfModule module;

    public TransportFactoryProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Returned as stored; the module field is not copied or wrapped.
        ii.g_2 transportFactory = module.transportFactory;
        rl.e_2.b(transportFactory, "Cannot return null from a non-@Nullable @Provides method");
        return transportFactory;
    }
}
