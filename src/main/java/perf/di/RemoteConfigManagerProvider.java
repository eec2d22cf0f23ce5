/*
 * Dagger factory that returns the shared RemoteConfigManager instance and throws
 * NullPointerException with the given message if getInstance() yields null.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Provides the shared {@link RemoteConfigManager} instance.
 */

public final class RemoteConfigManagerProvider implements Factory {
    public final PerfModule module;

    public RemoteConfigManagerProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Dereferences the module so that a null module fails here, although the instance does not
        // come from it.
        module.getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
