/*
 * Dagger factory that returns the shared ConfigResolver instance and throws NullPointerException
 * with the given message if getInstance() yields null.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.perf.config.ConfigResolver;

/**
 * Provides the shared {@link ConfigResolver} instance.
 */

public final class ConfigResolverProvider implements Factory {
    public final PerfModule module;

    public ConfigResolverProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Dereferences the module so that a null module fails here with NullPointerException, even
        // though the instance does not come from it.
        module.getClass();
        ConfigResolver instance = ConfigResolver.getInstance();
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
