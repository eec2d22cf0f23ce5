// Stand-in for Firebase Performance's AndroidLogger (firebase-perf, which no registry serves).
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger {
   private static final AndroidLogger INSTANCE = new AndroidLogger();

   public static AndroidLogger getInstance() {
      return INSTANCE;
   }

   public void error(String message) {
      Log.e("FirebasePerformance", message);
   }
}
