/*
 * TopupDetailStore subclass that only passes 10 to the superclass constructor.
 */
package com.google.android.gms.internal.base;

import store.TopupDetailStore;

public final class zam extends TopupDetailStore {
   public zam() {
      super(10);
   }
}
