package perf.di;

/**
 * Provides the app instance held by {@link PerfModule}.
 */

public final class FirebaseAppProvider implements rl.c_2 {
    public final PerfModule module;

    public FirebaseAppProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Returned as stored; the check fails if the module holds null.
        ch.f_2 firebaseApp = module.firebaseApp;
        rl.e_2.b(firebaseApp, "Cannot return null from a non-@Nullable @Provides method");
        return firebaseApp;
    }
}
