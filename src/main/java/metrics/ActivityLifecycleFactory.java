package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;
import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Dagger factory that builds an ActivityLifecycleStore on the injected scheduler and registers it
 * for activity lifecycle callbacks on the application. Each call to get creates and registers a
 * new store.
 */
public final class ActivityLifecycleFactory implements Factory {
  public final Provider<ScheduledExecutorService> executorProvider;

  public final Provider<Context> contextProvider;

  public ActivityLifecycleFactory(
      Provider<Context> contextProvider, Provider<ScheduledExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleStore store = new ActivityLifecycleStore(executor);

    // The application context is cast rather than the injected one, because
    // registerActivityLifecycleCallbacks exists only on Application.
    Application app = (Application) context.getApplicationContext();
    app.registerActivityLifecycleCallbacks(store);

    return store;
  }
}
