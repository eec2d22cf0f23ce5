/*
 * Counts the activities that have started but not yet stopped. When that count drops from one to
 * zero, each registered background listener is handed to the executor, so the listeners run there
 * and not inside the lifecycle callback. The listener list is copy-on-write, so a listener added
 * while the loop runs does not disturb the loop.
 */
package metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Counts the app's started activities; when the last one stops the app has gone to the
 * background, and each listener is run on the executor.
 */
public final class ActivityLifecycleStore implements Application.ActivityLifecycleCallbacks {
  private final ScheduledExecutorService executor;
  private final List<Runnable> backgroundListeners = new CopyOnWriteArrayList<>();
  private int startedActivities;

  public ActivityLifecycleStore(ScheduledExecutorService executor) {
    this.executor = executor;
  }

  public void addBackgroundListener(Runnable listener) {
    backgroundListeners.add(listener);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedActivities++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // The guard keeps the count from going below zero when a stop arrives without a matching
    // start. For example, a count of 1 becomes 0 and the listeners fire, while a count of 0 stays
    // at 0 and fires nothing.
    if (startedActivities > 0 && --startedActivities == 0) {
      for (Runnable listener : backgroundListeners) {
        executor.execute(listener);
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}
