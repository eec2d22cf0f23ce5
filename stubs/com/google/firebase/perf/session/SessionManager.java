// Stand-in for Firebase Performance's SessionManager (firebase-perf, which no registry serves):
// only the member perf.di calls.
package com.google.firebase.perf.session;

public class SessionManager {
   private static final SessionManager INSTANCE = new SessionManager();

   public static SessionManager getInstance() {
      return INSTANCE;
   }
}
