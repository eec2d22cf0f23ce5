// Stand-in for Firebase Performance's TransportManager (firebase-perf, which no registry serves):
// keeps the network metrics logged to it; the real one sends them to Firebase.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.NetworkRequestMetric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransportManager {
   private static final TransportManager INSTANCE = new TransportManager();

   public final List<NetworkRequestMetric> loggedMetrics = new CopyOnWriteArrayList<>();

   public static TransportManager getInstance() {
      return INSTANCE;
   }

   public void log(NetworkRequestMetric metric) {
      loggedMetrics.add(metric);
   }
}
