// Stand-in for play-services-wallet's ApiTaskResult, which no registry serves: only the members
// the app calls (the status and result that TaskResultContracts.GetPaymentDataResult gives).
package com.google.android.gms.wallet.contract;

import com.google.android.gms.common.api.Status;

public final class ApiTaskResult<TResult> {
    private final TResult result;
    private final Status status;

    ApiTaskResult(TResult result, Status status) {
        this.result = result;
        this.status = status;
    }

    public TResult getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }
}
