// Stand-in for Firebase Performance's Timer (firebase-perf, which no registry serves): a start
// time in microseconds and the time elapsed since it.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Timer {
   private long wallClockMicros;
   private long highResTime;

   public Timer() {
      reset();
   }

   public void reset() {
      wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
      highResTime = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
   }

   public long getMicros() {
      return wallClockMicros;
   }

   public long getDurationMicros() {
      return TimeUnit.NANOSECONDS.toMicros(System.nanoTime()) - highResTime;
   }
}
