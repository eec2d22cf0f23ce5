/*
 * Dagger factory that hands out the FirebaseApp stored in PerfModule, returning the same object on
 * every call.
 */
package perf.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.FirebaseApp;

/**
 * Provides the app instance held by {@link PerfModule}.
 */

public final class FirebaseAppProvider implements Factory {
    public final PerfModule module;

    public FirebaseAppProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        FirebaseApp firebaseApp = module.firebaseApp;
        // Throws NullPointerException with this message if the module was built with a null app.
        Preconditions.checkNotNull(firebaseApp, "Cannot return null from a non-@Nullable @Provides method");
        return firebaseApp;
    }
}
