// Stand-in for play-services-tapandpay's client implementation (the library is not on any
// registry): the TapAndPayClient stand-in, which answers that Google Pay is not there.
package com.google.android.gms.internal.tapandpay;

import android.content.Context;

import com.google.android.gms.tapandpay.TapAndPayClient;

public final class zzad extends TapAndPayClient {
   public zzad(Context context) {
      super(context);
   }
}
