// Stand-in for Firebase Performance's ConfigResolver (firebase-perf, which no registry serves):
// only the member perf.di calls.
package com.google.firebase.perf.config;

public class ConfigResolver {
   private static final ConfigResolver INSTANCE = new ConfigResolver();

   public static ConfigResolver getInstance() {
      return INSTANCE;
   }
}
