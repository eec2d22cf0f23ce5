/*
 * Builds a dependency graph from one PerfModule. Seven providers are each made from that module
 * and passed together to GridItemBuilderFactory. The result is wrapped in DoubleCheck, so the
 * provider field hands out one shared GridItemBuilder that is created on the first get() and
 * reused after that. The nested Builder class has no members.
 */
package app.component;

import feature.GridItemBuilder;
import feature.GridItemBuilderFactory;

import javax.inject.Provider;

import perf.di.ConfigResolverProvider;
import perf.di.FirebaseAppProvider;
import perf.di.LazySettingsProvider;
import perf.di.LazyTransportProvider;
import perf.di.PerfModule;
import perf.di.RemoteConfigManagerProvider;
import perf.di.SessionManagerProvider;
import perf.di.TransportFactoryProvider;

import dagger.internal.DoubleCheck;

public final class FeatureComponent {
   /**
    * Public and not final; callers read the shared builder through this field once the constructor
    * has run.
    */
   public Provider<GridItemBuilder> provider;

   /**
    * Every provider wraps the same module instance, so all of the builder's dependencies come from
    * one PerfModule.
    */
   public FeatureComponent(PerfModule module) {
      FirebaseAppProvider firebaseAppProvider = new FirebaseAppProvider(module);
      LazySettingsProvider lazySettingsProvider = new LazySettingsProvider(module);
      TransportFactoryProvider transportFactoryProvider = new TransportFactoryProvider(module);
      LazyTransportProvider lazyTransportProvider = new LazyTransportProvider(module);
      RemoteConfigManagerProvider remoteConfigManagerProvider = new RemoteConfigManagerProvider(module);
      ConfigResolverProvider configResolverProvider = new ConfigResolverProvider(module);
      SessionManagerProvider sessionManagerProvider = new SessionManagerProvider(module);
      // DoubleCheck memoizes the factory: the first get() builds the GridItemBuilder under a lock,
      // and every later get() returns that same instance.
      this.provider = DoubleCheck.provider(new GridItemBuilderFactory(firebaseAppProvider, lazySettingsProvider, transportFactoryProvider, lazyTransportProvider, remoteConfigManagerProvider, configResolverProvider, sessionManagerProvider));
   }

   public static final class Builder {
   }
}
