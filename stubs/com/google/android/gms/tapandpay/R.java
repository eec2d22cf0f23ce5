// Stand-in for play-services-tapandpay's R class (the library is not on any registry): the three
// resources PushTokenizeSessionFragment reads, pointing at the app's own copies of them.
package com.google.android.gms.tapandpay;

public final class R {
   private R() {
   }

   public static final class id {
      public static final int tp_progress = eu.ralnovik.android.R.id.tp_progress;
   }

   public static final class layout {
      public static final int tokenization_fragment = eu.ralnovik.android.R.layout.tokenization_fragment;
   }

   public static final class style {
      public static final int TapAndPayTheme = eu.ralnovik.android.R.style.TapAndPayTheme;
   }
}
