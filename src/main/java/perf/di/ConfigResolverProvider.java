package perf.di;

/**
 * Provides the shared {@code ri.a_2} instance.
 */

public final class ConfigResolverProvider implements rl.c_2 {
    public final PerfModule module;

    public ConfigResolverProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Touching module only fails fast on a null module; the instance comes from the static
        // accessor.
        module.getClass();
        ri.a_2 instance = ri.a_2.e();
        // Fails rather than handing a null to dependents.
        rl.e_2.b(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
