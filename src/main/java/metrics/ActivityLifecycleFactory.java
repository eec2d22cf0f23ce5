package metrics;

import android.app.Application;
import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class ActivityLifecycleFactory implements rl.c_2 {
  public final ay.a_2<ScheduledExecutorService> executorProvider;

  public final ay.a_2<Context> contextProvider;

  public ActivityLifecycleFactory(
      ay.a_2<Context> contextProvider, ay.a_2<ScheduledExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleStore store = new ActivityLifecycleStore(executor);

    // Lifecycle callbacks need the Application, so the application context is cast to it; the
    // store then tracks every activity.
    Application app = (Application) context.getApplicationContext();
    app.registerActivityLifecycleCallbacks(store);

    return store;
  }
}
