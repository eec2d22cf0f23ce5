package perf.di;

import ej.p_2;

/**
 * Provides the third dependency held by {@link PerfModule}.
 */

public final class LazySettingsProvider implements rl.c_2 {
    public final PerfModule module;

    public LazySettingsProvider(PerfModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The provider wrapper itself is returned, so its value is not resolved here.
        hi.b_2<p_2> settingsProvider = module.settingsProvider;
        rl.e_2.b(settingsProvider, "Cannot return null from a non-@Nullable @Provides method");
        return settingsProvider;
    }
}
