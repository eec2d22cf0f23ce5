/*
 * Registers a broadcast receiver and returns the matching sticky Intent or null, using the flags
 * overload of registerReceiver when zan.zaa() returns true.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
   @Deprecated
   @Nullable
   public static Intent zaa(Context context, @Nullable BroadcastReceiver receiver, IntentFilter filter) {
      Intent intent;
      // When this is true, the ternary below calls zan.zaa() again, so the flag is 2 unless that
      // second call returns false.
      if (zan.zaa()) {
         // Flag 2 is Context.RECEIVER_EXPORTED.
         intent = context.registerReceiver(receiver, filter, true != zan.zaa() ? 0 : 2);
      } else {
         intent = context.registerReceiver(receiver, filter);
      }

      return intent;
   }
}
