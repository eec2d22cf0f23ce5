package perf.di;

import androidx.annotation.NonNull;

import ej.p_2;

import pe.i_2;

/**
 * Holds the dependencies handed out by the Firebase Performance providers.
 */
public final class PerfModule {
  /**
   * The providers only null-check these fields when handing them out, never at construction.
   */
  public final ch.f_2 firebaseApp;
  public final ii.g_2 transportFactory;
  public final hi.b_2<p_2> settingsProvider;
  public final hi.b_2<i_2> remoteConfigProvider;

  /**
   * Stores the four dependencies that the providers in this package return unchanged.
   */
  public PerfModule(
      @NonNull ch.f_2 firebaseApp, 
      @NonNull ii.g_2 transportFactory,
      @NonNull hi.b_2<p_2> settingsProvider, 
      @NonNull hi.b_2<i_2> remoteConfigProvider) {

    this.firebaseApp          = firebaseApp;
    this.transportFactory     = transportFactory;
    this.settingsProvider     = settingsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }
}
