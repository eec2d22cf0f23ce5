package metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Dagger factory supplying a single-thread scheduled executor; INSTANCE is shared, but each get
 * call still creates a new executor.
 */
public final class SchedulerFactory implements Factory {
  public static final SchedulerFactory INSTANCE = new SchedulerFactory();

  @Override
  public final Object get() {
    ScheduledExecutorService instance = Executors.newSingleThreadScheduledExecutor();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
