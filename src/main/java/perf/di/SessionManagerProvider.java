/*
 * Dagger factory that returns the shared SessionManager instance and throws NullPointerException
 * with the given message if getInstance() yields null.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.perf.session.SessionManager;

/**
 * Provides the shared {@link SessionManager} instance.
 */

public final class SessionManagerProvider implements Factory {
    public final PerfModule module;

    public SessionManagerProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Dereferences the module so that a null module fails here, although the instance does not
        // come from it.
        module.getClass();
        SessionManager instance = SessionManager.getInstance();
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
