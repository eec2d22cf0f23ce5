/*
 * Holds the FirebaseApp, the installations API and two lazy providers that the perf.di factories
 * read. Four of those factories each return one of these fields and null-check it on every get().
 */
package perf.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.inject.Provider;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.android.datatransport.TransportFactory;

/**
 * Holds the dependencies handed out by the Firebase Performance providers.
 */
public final class PerfModule {
  public final FirebaseApp firebaseApp;
  /**
   * Holds a FirebaseInstallationsApi whatever its name suggests; TransportFactoryProvider returns
   * it.
   */
  public final FirebaseInstallationsApi transportFactory;
  public final Provider<RemoteConfigComponent> settingsProvider;
  public final Provider<TransportFactory> remoteConfigProvider;

  public PerfModule(
      @NonNull FirebaseApp firebaseApp, 
      @NonNull FirebaseInstallationsApi transportFactory,
      @NonNull Provider<RemoteConfigComponent> settingsProvider, 
      @NonNull Provider<TransportFactory> remoteConfigProvider) {

    this.firebaseApp          = firebaseApp;
    this.transportFactory     = transportFactory;
    this.settingsProvider     = settingsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }
}
