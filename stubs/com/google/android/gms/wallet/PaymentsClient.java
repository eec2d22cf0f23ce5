// Stand-in for play-services-wallet's PaymentsClient, which no registry serves: only the members
// the app calls. Google Pay is offered (isReadyToPay answers true), but no payment sheet or payment
// network can be had here, so loadPaymentData fails with INTERNAL_ERROR.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(true);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
    }
}
