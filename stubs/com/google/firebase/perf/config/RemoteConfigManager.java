// Stand-in for Firebase Performance's RemoteConfigManager (firebase-perf, which no registry serves):
// only the member perf.di calls.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
   private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

   public static RemoteConfigManager getInstance() {
      return INSTANCE;
   }
}
