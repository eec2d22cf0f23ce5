package perf.di;

import com.google.firebase.perf.session.SessionManager;

/**
 * Provides the shared {@link SessionManager} instance.
 */

public final class SessionManagerProvider implements rl.c_2 {
    public final PerfModule module;

    public SessionManagerProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Fails fast on a null module; the session manager is obtained statically.
        module.getClass();
        SessionManager instance = SessionManager.getInstance();
        rl.e_2.b(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
